/*
 * Hosts a menu screen with a navigation drawer, ad slots, a coin counter and three entry points: a
 * live video call, a video list splash and the withdraw screen. All views and listeners are wired
 * in onCreate. onResume then refreshes the coin total from the "reward_coins" preference each time
 * the screen comes back to the front. The video call entry reads its URL from the static
 * AdsManager.live_video_call_url and passes it on as the "URL" extra. A back press closes an open
 * drawer before anything else happens.
 */
package com.garvelor.playgamewala.activity.videocall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.VideoCallDetailActivity;
import com.garvelor.playgamewala.activity.WithdrawActivity;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.activity.videostatus.Activitys.BlackVideoSplashActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

/**
 * The fields are filled in onCreate. message opens the video call, message1 opens the video splash
 * and tvcoin shows the stored coin count.
 */
public class VideoInfoActivity extends BaseActivity {
    TextView message,message1, tvname;
    RelativeLayout gift;
    DrawerLayout drawer_layout;
    private Preferencout preferencout;
    private TextView tvcoin;
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and is only closed. Otherwise the back press goes to
        // AllAdsKeyPlace.ShowInterstitialAdsOnBack rather than straight to the default back
        // behaviour.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info);
        // The interstitial load is requested before the on-create show call.
        AllAdsKeyPlace.LoadInterstitialAds(VideoInfoActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        ViewGroup nativeContainer = findViewById(R.id.nativeContainer1);
        AllCommonAds.NativeAdd(VideoInfoActivity.this, findViewById(R.id.adsContainer));
        AllCommonAds. OnlySdkProductNativeAds(this, nativeContainer);
        AppPrefrence appPrefrence = new AppPrefrence(VideoInfoActivity.this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // Connectivity is checked only once here, so the gift button keeps this visibility until
        // the activity is recreated.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // A stored value of "off", in any letter case, sends the gift tap to MoreActivity.
                // Any other value shows the SDK dialog ad with the banner drawable.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(VideoInfoActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds. SdkDialogAds(VideoInfoActivity.this, R.drawable.banner);
                }
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.home) {
                    // Home is opened with "my_boolean_key" set to true.
                    startActivity(new Intent(VideoInfoActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(VideoInfoActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(VideoInfoActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(VideoInfoActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(VideoInfoActivity.this, MoreActivity.class));
                }
                // The drawer closes after every item, including ids that match no branch.
                // Returning true marks the item as handled.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        findViewById(R.id.icn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });
        // The preference helper is created here, and onResume checks it for null before reading
        // the coins.
        preferencout = new Preferencout(this);
        tvcoin = findViewById(R.id.tv_coin);
        message = findViewById(R.id.message);
        message1 = findViewById(R.id.message1);
        tvname = findViewById(R.id.tvname);

        View imageView = findViewById(R.id.ivcoin);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flip);
        imageView.startAnimation(animation);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitys();
            }
        });
        message1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoInfoActivity.this,  BlackVideoSplashActivity.class));
            }
        });

        findViewById(R.id.llcoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses ConnectivityChangeReceiver.isConnected, a different connectivity check
                // from the Common.isNetworkConnected call that controls the gift button.
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawActivity.class);
                } else {
                    try {
                        Toast.makeText(VideoInfoActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(VideoInfoActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Takes a View parameter, which is the signature an XML onClick attribute needs. It routes to
     * onBackPressed, so the drawer-first rule applies here too.
     */
    public void backclick(View view) {
        onBackPressed();
    }

    /**
     * Starts nextClass with a plain intent and no extras.
     */
    public void ShowFullScreenGONext(boolean isCounterDone, Class<? extends Activity> nextClass) {
        startActivity(new Intent(this, nextClass));

    }

    @Override
    public void onResume() {
        if (preferencout != null) {
            // The total is read again on every resume with a default of 0, so coins stored by
            // other screens show up when the user returns.
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        super.onResume();
    }
    private void StartActivitys() {
        // A null or empty URL gives a toast and nothing is opened. Otherwise the URL is sent to
        // VideoCallDetailActivity under the "URL" extra.
        if (AdsManager.live_video_call_url == null || AdsManager.live_video_call_url.equals("")) {
            Toast.makeText(VideoInfoActivity.this, "Can't getting Video Please try again latter...", Toast.LENGTH_SHORT).show();
        } else {
            Intent veiwVideo = new Intent(VideoInfoActivity.this, VideoCallDetailActivity.class);
            veiwVideo.putExtra("URL", AdsManager.live_video_call_url);
            startActivity(veiwVideo);
        }
    }
}
