/*
 * Runs the app's main menu screen: a side drawer plus a grid of tiles, each opening another screen
 * or a web link, with ads placed when the screen is created and on back. onCreate binds every view
 * once and attaches the listeners. Most tiles first ask ConnectivityChangeReceiver whether the
 * device is online and show an error toast instead when it is not. onResume refreshes the coin
 * count from Preferencout and reveals optional tiles whose AdsManager status flag is "1", so those
 * flags are read again on every return to this screen. When the video call tile is enabled,
 * onResume asks for the camera permission, and onRequestPermissionsResult records a denial so
 * later resumes stop asking.
 */
package com.garvelor.playgamewala.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.RequestUtils;
import com.garvelor.playgamewala.SlotMachine.ExtraWin_Activity;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.activity.videocall.PermissionRequester;
import com.garvelor.playgamewala.activity.videocall.VideoCallInformation;
import com.garvelor.playgamewala.activity.videocall.VideoInfoActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.adsConfigNew.ExtraDialog;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
    /**
     * The tile views are looked up in onCreate, so these fields are null until it has run;
     * rl_facebook and rl_instagram are bound but get no listener in this class.
     */
    RelativeLayout rl_withdraw, cardvisitweb, card_install, ll_daily,
            rl_lucky_wheel, rl_watch_video, rl_video_call, rl_share, rl_extra_win,
            rl_invite_friends, rl_flip_card, rl_scratch_card, rl_referral_code,
            rl_lucky_number, rl_edit_profile, rl_facebook, rl_instagram, rl_telegram;

    /**
     * This screen's coin total, bound in onCreate.
     */
    public TextView tv_coin;
    /**
     * Shared by the navigation listener, the menu icon and onBackPressed, which all open or close
     * the drawer on its START edge.
     */
    DrawerLayout drawer_layout;
    /**
     * Built in onCreate from the application context; onResume reads the stored coin total through
     * it.
     */
    Preferencout preferencout;
    /**
     * Its visibility is chosen once in onCreate from the network state at that moment and is not
     * updated when connectivity changes later.
     */
    RelativeLayout gift;
    // Set when the camera permission is denied, so this screen does not ask again on each resume.
    boolean cameraDenied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The interstitial is loaded before the on-create show call, and the same AllAdsKeyPlace
        // helper is used again in onBackPressed.
        AllAdsKeyPlace.LoadInterstitialAds(MainActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(MainActivity.this);
        // Both native ad calls receive containers from activity_main, so they must run after
        // setContentView.
        AllCommonAds.OnlySdkProductNativeAds(MainActivity.this, findViewById(R.id.nativeContainer));
        AllCommonAds.NativeBannerAds(MainActivity.this, findViewById(R.id.adsCard), findViewById(R.id.bannerLayout));
        tv_coin = findViewById(R.id.tv_coin);
        preferencout = new Preferencout(getApplicationContext());
        View ivcoin = findViewById(R.id.ivcoin);
        // The flip animation is started once here and plays on the coin icon next to the coin
        // total.
        Animation aniRotate = AnimationUtils.loadAnimation(this, R.anim.flip);
        ivcoin.startAnimation(aniRotate);

        cardvisitweb = findViewById(R.id.cardvisitweb);
        card_install = findViewById(R.id.card_install);
        ll_daily = findViewById(R.id.ll_daily_bonus);
        rl_withdraw = findViewById(R.id.rl_withdraw);
        rl_lucky_wheel = findViewById(R.id.rl_lucky_wheel);
        rl_watch_video = findViewById(R.id.rl_watch_video);
        rl_video_call = findViewById(R.id.rl_video_call);
        rl_share = findViewById(R.id.rl_share);
        rl_extra_win = findViewById(R.id.rl_extra_win);
        rl_invite_friends = findViewById(R.id.rl_invite_friends);
        rl_flip_card = findViewById(R.id.rl_flip_card);
        rl_scratch_card = findViewById(R.id.rl_scratch_card);
        rl_referral_code = findViewById(R.id.rl_referral_code);
        rl_lucky_number = findViewById(R.id.rl_lucky_number);
        rl_edit_profile = findViewById(R.id.rl_edit_profile);
        rl_facebook = findViewById(R.id.rl_facebook);
        rl_instagram = findViewById(R.id.rl_instagram);
        rl_telegram = findViewById(R.id.rl_telegram);


        // Captured by the gift listener below, which reads the ads switch on each click rather
        // than once at creation.
        AppPrefrence appPrefrence = new AppPrefrence(MainActivity.this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        if (Common.isNetworkConnected(MainActivity.this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // The comparison ignores case, so "off", "OFF" or "Off" all skip the dialog ad and
                // open MoreActivity directly.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(MainActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(MainActivity.this, R.drawable.banner);

                }

            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Each menu id maps to one action; an id not listed still closes the drawer, and returning
        // true marks the item as handled and selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.home) {
                    // HomeActivity receives a boolean extra under "my_boolean_key" set to true.
                    startActivity(new Intent(MainActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(MainActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(MainActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(MainActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(MainActivity.this, MoreActivity.class));
                }
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        ImageView icn_menu = findViewById(R.id.icn_menu);
        icn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });
        cardvisitweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online the tile opens the website that the settings name.
                if (ConnectivityChangeReceiver.isConnected()){
                    RequestUtils.openUrl(MainActivity.this, AdsManager.website_url);
                } else {
                    // The first Toasty call passes true to show the icon; if that call throws, the
                    // catch retries with the shorter overload that has no icon flag, so the user
                    // still sees the message. Every connectivity-gated tile below repeats this
                    // pattern.
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        card_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the website tile, but opening the apps install link from
                // AdsManager.
                if (ConnectivityChangeReceiver.isConnected()){
                    RequestUtils.openUrl(MainActivity.this, AdsManager.apps_install_url);
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        ll_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, DailyBounceActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Unlike most tiles, this one is not gated on connectivity; it only checks that a video
        // call URL has been set.
        rl_video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both a null and an empty URL show the toast, so VideoCallDetailActivity is only
                // started with a non-empty value under the "URL" extra.
                if (AdsManager.live_video_call_url == null || AdsManager.live_video_call_url.equals("")) {
                    Toast.makeText(MainActivity.this, "Can't getting Video Please try again latter...", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MainActivity.this, VideoCallDetailActivity.class);
                    intent.putExtra("URL", AdsManager.live_video_call_url);
                    startActivity(intent);
                }
            }
        });
        // Sharing goes through ExtraDialog.ShareApp with no connectivity check, unlike the
        // drawer's share item, which uses Common.ShareApp.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtraDialog.ShareApp(MainActivity.this);
            }
        });
        rl_lucky_wheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, SpinToWinActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, WithdrawActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, VideoInfoActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_extra_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, ExtraWin_Activity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_lucky_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, LuckyNumberSpinActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_invite_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, InviteFriendsActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_flip_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, FlipCardActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_scratch_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, ScratchCouponActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_referral_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, ReferralCodeActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        rl_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, EditProfileActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // The Telegram tile opens its screen with no connectivity check; whether the tile shows at
        // all is decided in onResume.
        rl_telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TelegramActivity.class));
            }
        });
        // The coin area is bound inline without a field and behaves like rl_withdraw, opening
        // WithdrawActivity when online.
        findViewById(R.id.llcoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChangeReceiver.isConnected()){
                    startActivity(new Intent(MainActivity.this, WithdrawActivity.class));
                }else {
                    try {
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    }catch (Exception  e){
                        Toasty.error(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        if (preferencout != null) {
            // Reading "reward_coins" on each resume shows coins earned on other screens as soon as
            // the user comes back; with no stored value it shows 0.
            tv_coin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        // Each status check only sets a tile to VISIBLE and never hides it here, so a tile stays
        // shown once a flag has been "1" during this screen's lifetime. Otherwise it keeps the
        // visibility set in the layout.
        if (AdsManager.website_url_status.equals("1")) {
            cardvisitweb.setVisibility(View.VISIBLE);
        }
        if (AdsManager.apps_install_url_status.equals("1")) {
            card_install.setVisibility(View.VISIBLE);
        }
        if (AdsManager.telegram_url_status.equals("1")) {
            rl_telegram.setVisibility(View.VISIBLE);
        }
        if (AdsManager.live_video_call_url_status.equals("1")) {
            // Runs on every resume while the flag is "1" until the user denies the camera
            // permission; the boolean result is not used here.
            if (!cameraDenied) {
                getRunTimePermission();
            }
            // The tile is shown whether or not the camera permission was granted; the click
            // handler only checks the URL.
            rl_video_call.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }


    /**
     * Takes a View so it can act as a click handler, and routes that click through onBackPressed
     * so the drawer and ad handling below apply.
     */
    public void backclick(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Requests the camera permission (request code 4) if it is not granted yet.
    private boolean getRunTimePermission() {
        ArrayList<String> permissions = new ArrayList<>();
        // The check goes through VideoCallInformation.checkPermission, and the result is compared
        // with PackageManager.PERMISSION_GRANTED.
        int cameraPermission = VideoCallInformation.checkPermission(MainActivity.this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        // With the permission already granted the list is empty, so no dialog appears and true is
        // returned; otherwise the request is sent and false is returned at once, before the user
        // answers.
        if (permissions.isEmpty()) {
            return true;
        } else {
            // Request code 4 must match the value tested in onRequestPermissionsResult, or the
            // answer is ignored.
            PermissionRequester.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 4);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 4, the camera request from getRunTimePermission, are
        // handled.
        if (requestCode == 4) {
            Map<String, Integer> map = new HashMap<>();
            // CAMERA is seeded as granted so the lookup below never returns null. If the answer
            // array did not contain CAMERA, the seed would stand and no denial would be recorded.
            map.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            // An empty result array, as when the request is interrupted, leaves cameraDenied
            // false, so the next onResume asks again.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    // Pairs each permission with its result by index; for example permissions
                    // ["CAMERA"] with grantResults [-1] stores CAMERA → PERMISSION_DENIED and
                    // replaces the seeded value.
                    map.put(permissions[i], grantResults[i]);
                }
                if (!(map.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    cameraDenied = true;
                    // After a denial, a false rationale result means the system will not show the
                    // dialog again, so the toast points the user to settings. When it is true, the
                    // denial is still recorded and no toast is shown.
                    if (!shouldShowPermissionRationale(MainActivity.this, Manifest.permission.CAMERA)) {
                        Toast.makeText(MainActivity.this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so a back press never shows the interstitial while the
        // menu is visible.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            // super.onBackPressed is not called in this method, so leaving the screen rests on
            // ShowInterstitialAdsOnBack.
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(MainActivity.this);
        }
    }

    /**
     * Before Android M, permissions are granted at install and there is no rationale API, so this
     * returns false. On those versions, any denial would count as permanent in
     * onRequestPermissionsResult.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }
}
