/*
 * Shows a gift-code result screen. On creation it requests an interstitial and a native ad, wires
 * the gift button, the menu icon and the navigation drawer, and then fills the amount and masked
 * code from static values held in AdsManager. Tapping the gift button opens MoreActivity when the
 * ads setting reads "off", and shows an SDK dialog ad otherwise. The public View-taking handlers
 * open the rate dialog, move on to InstanceActivity, or go back.
 */
package com.garvelor.playgamewala.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class GenerateCodeActivity extends BaseActivity {
    DrawerLayout drawer_layout;
    RelativeLayout gift;
    TextView tvname,tvmoney,tvcoupan,tv0,tvm,tvn;
    Preferencout preferencout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because those lookups search
        // this content view and would otherwise come back null.
        setContentView(R.layout.activity_generate_code);
        //full screen add
        AllAdsKeyPlace.LoadInterstitialAds(this);
        // The interstitial is requested first and shown right after, both during creation, so the
        // ad can appear as the screen opens.
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(GenerateCodeActivity.this);
        AllCommonAds.NativeAdd(
                GenerateCodeActivity.this,
                findViewById(R.id.adsContainer));

        final AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);

        // Visibility is decided once, at creation. If connectivity changes later, the button stays
        // as it was set here.
        if (Common.isNetworkConnected(GenerateCodeActivity.this)) {
            gift.setVisibility(View.VISIBLE);
        }else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // The comparison ignores case, so "OFF" or "Off" also lead to MoreActivity, and
                // any other value leads to the dialog ad. The returned value must not be null,
                // since equalsIgnoreCase is called on it.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")){
                    Intent intent = new Intent(GenerateCodeActivity.this, MoreActivity.class);
                    startActivity(intent);
                }else {
                    AllCommonAds.SdkDialogAds(GenerateCodeActivity.this,R.drawable.banner);
                }
            }
        });

        ImageView navicon = findViewById(R.id.icn_menu);
        navicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected (@NonNull MenuItem menuItem){
                int id = menuItem.getItemId();

                // Only home adds the boolean extra "my_boolean_key" set to true. An id that
                // matches no branch starts nothing.
                if (id == R.id.home) {
                    Intent intent = new Intent(GenerateCodeActivity.this, HomeActivity.class);
                    startActivity(intent.putExtra("my_boolean_key", true));
                }
                else if (id == R.id.share) {
                    Common.ShareApp(GenerateCodeActivity.this);
                }
                else if (id ==R.id.rate) {
                    Common.RateUs(GenerateCodeActivity.this);
                }
                else if (id ==R.id.privacy) {
                    Common.privacypolicy(GenerateCodeActivity.this);
                }
                else if (id ==R.id.more) {
                    Intent intent = new Intent(GenerateCodeActivity.this, MoreActivity.class);
                    startActivity(intent);
                }

                // The drawer closes after every selection, including ids that match no branch.
                // Returning true marks the item as handled.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        preferencout = new Preferencout(this);
        tvname = findViewById(R.id.tvname);
        tvmoney = findViewById(R.id.tvmoney);
        tvcoupan = findViewById(R.id.tvcoupan);
        tv0 = findViewById(R.id.tv0);
        tvn = findViewById(R.id.tvn);
        tvm = findViewById(R.id.tvm);

        // The rupee sign is prefixed to the static amount by string concatenation. For example, a
        // giftmoney of 50 displays as ₹50.
        tvmoney.setText("\u20b9" + AdsManager.giftmoney);
        // Only the last group comes from AdsManager.randomcode. For example, 1234 displays as
        // XXXX-XXXX-XXXX-1234.
        tvcoupan.setText("XXXX-XXXX-XXXX-" + AdsManager.randomcode);

    }

    /**
     * Delegates the rating prompt to ExtraDialog.
     */
    public void cardrate(View view) {
        ExtraDialog.RateApp(this);
    }

    /**
     * Whatever isConnected reports, this opens InstanceActivity and finishes the current screen,
     * so back from InstanceActivity will not return here.
     */
    public void cardinstantclick(View view) {
        if(ConnectivityChangeReceiver.isConnected()){
            Intent intent = new Intent(GenerateCodeActivity.this, InstanceActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(GenerateCodeActivity.this, InstanceActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Routes the on-screen back control through onBackPressed. This class does not override it, so
     * the inherited back handling applies.
     */
    public void backclick(View view) {
        onBackPressed();
    }
}
