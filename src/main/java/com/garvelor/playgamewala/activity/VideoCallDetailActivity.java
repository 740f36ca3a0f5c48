/*
 * Shows a details card for a video call link received in the "URL" extra, along with the user's
 * reward coin count, ad slots, the gift button and the navigation drawer. onCreate wires the views
 * and reads the link. Tapping the card passes the same link on to VideoCallActivity, and tapping
 * the coin row opens WithdrawActivity when connected. onResume rereads "reward_coins" from
 * Preferencout on every return, and Back first closes an open drawer before showing the back
 * interstitial.
 */
package com.garvelor.playgamewala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.activity.videocall.VideoCallActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

public class VideoCallDetailActivity extends BaseActivity {

    RelativeLayout cardview, gift;
    Preferencout preferencout;
    /**
     * Holds the "URL" extra as received; it is null when the extra is missing and is passed on
     * unchanged.
     */
    private String VideoLink;
    private TextView tv_coin;
    DrawerLayout drawer_layout;
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            // super.onBackPressed is not called here, so leaving the screen is left to
            // ShowInterstitialAdsOnBack.
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videocalldetail);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeAdd(this, findViewById(R.id.adsContainer));
        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer1));

        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);


        // Checked once at creation; the gift button keeps this visibility until the screen is
        // recreated.
        if (Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                // "off" in any letter case opens MoreActivity; other values show the SDK dialog
                // ad.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(VideoCallDetailActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(VideoCallDetailActivity.this, R.drawable.banner);
                }
            }
        });


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    startActivity(new Intent(VideoCallDetailActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (itemId == R.id.rate) {
                    Common.RateUs(VideoCallDetailActivity.this);
                } else if (itemId == R.id.share) {
                    Common.ShareApp(VideoCallDetailActivity.this);
                } else if (itemId == R.id.privacy) {
                    Common.privacypolicy(VideoCallDetailActivity.this);
                } else if (itemId == R.id.more) {
                    startActivity(new Intent(VideoCallDetailActivity.this, MoreActivity.class));
                }
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        ImageView menu = findViewById(R.id.icn_menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });


        preferencout = new Preferencout(getApplicationContext());
        Intent intent = getIntent();
        // StartActivity.startclick sends only a non-empty link here.
        VideoLink = intent.getStringExtra("URL");

        cardview = findViewById(R.id.cardview);
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchVideo();
            }
        });

        tv_coin = findViewById(R.id.tv_coin);
        View ivcoin = findViewById(R.id.ivcoin);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
        ivcoin.startAnimation(myAnim);

        LinearLayout llcoin = findViewById(R.id.llcoin);
        llcoin.setOnClickListener(v -> {
            // Uses ConnectivityChangeReceiver's static state instead of the
            // Common.isNetworkConnected check used for the gift button.
            if (ConnectivityChangeReceiver.isConnected()) {
                startActivity(new Intent(this, WithdrawActivity.class));
            } else {
                // If the Toasty call with the icon flag throws, the same error toast is retried
                // without that argument.
                try {
                    Toasty.error(this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                } catch (Exception ex) {
                    Toasty.error(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Example: a start_url of "2" hides the coin row, so WithdrawActivity cannot be reached
        // from this screen; any other value leaves the row visible.
        if (AdsManager.start_url.equals("2")) {
            llcoin.setVisibility(View.GONE);
        }

    }

    public void backclick(View view) {
        // Routes the layout back button through onBackPressed so the drawer check and back
        // interstitial apply to it as well.
        onBackPressed();
    }

    private void WatchVideo() {

        // Forwards VideoLink under the "URL" extra, the same key this screen read it from.
        Intent intent = new Intent(VideoCallDetailActivity.this, VideoCallActivity.class);
        intent.putExtra("URL", VideoLink);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // preferencout and tv_coin are both assigned in onCreate, which runs before the first
        // onResume; rereading here shows coins changed on other screens when the user returns.
        if (preferencout != null) {
            tv_coin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        super.onResume();
    }
}
