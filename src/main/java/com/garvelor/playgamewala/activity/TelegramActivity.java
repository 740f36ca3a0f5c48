/*
 * Shows a Telegram promotion screen whose subscribe text hands off to ExtraDialog.ShareTelegram,
 * framed by the same ad slots, gift button and navigation drawer as the other screens. onCreate
 * loads and shows an interstitial, fills the native containers and wires every listener.
 * onBackPressed needs the drawer field that onCreate sets, and it either closes an open drawer or
 * shows the back interstitial.
 */
package com.garvelor.playgamewala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ExtraDialog;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

public class TelegramActivity extends BaseActivity {
    RelativeLayout gift;
    DrawerLayout drawer_layout;
    TextView tvsubscribe;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving with a closed drawer depends on
        // ShowInterstitialAdsOnBack; drawer_layout is set in onCreate, before Back can be pressed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telegram);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        // Unlike StartActivity, this native slot also receives R.drawable.banner.
        AllCommonAds.NativeAdd(this, findViewById(R.id.nativeContainer), R.drawable.banner);
        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer1));

        tvsubscribe = findViewById(R.id.subscribe);
        tvsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtraDialog.ShareTelegram(TelegramActivity.this);
            }
        });

        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);

        // Visibility is decided once here; a connection gained later does not reveal the gift
        // button.
        if (Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                // Case-insensitive "off" opens MoreActivity; every other value shows the SDK
                // dialog ad.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(TelegramActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(TelegramActivity.this, R.drawable.banner);
                }
            }
        });


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                // Home here opens HomeActivity with my_boolean_key true, whereas the start screen
                // relaunches itself.
                if (itemId == R.id.home) {
                    startActivity(new Intent(TelegramActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (itemId == R.id.rate) {
                    // Rating goes through Common.RateUs, not Common.rateApp as in StartActivity.
                    Common.RateUs(TelegramActivity.this);
                } else if (itemId == R.id.share) {
                    Common.ShareApp(TelegramActivity.this);
                } else if (itemId == R.id.privacy) {
                    Common.privacypolicy(TelegramActivity.this);
                } else if (itemId == R.id.more) {
                    startActivity(new Intent(TelegramActivity.this, MoreActivity.class));
                }
                // Closes the drawer after any item, and returning true keeps the chosen item
                // marked as selected.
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

    }
}
