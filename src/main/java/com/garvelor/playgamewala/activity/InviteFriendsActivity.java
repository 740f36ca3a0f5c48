/*
 * Shows the invite screen. It loads ads, including an extra SDK product native ad, and wires the
 * gift button, the drawer, a copy icon for the referral code, an animated coin row and a
 * messaging-channel row. The coin row opens WithdrawActivity only while connected, and otherwise
 * shows an error toast. Every onResume refreshes the coin count from the "reward_coins" preference
 * and may reveal the join row. Back closes an open drawer first, and otherwise shows a back
 * interstitial.
 */
package com.garvelor.playgamewala.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.adsConfigNew.ExtraDialog;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

import es.dmoral.toasty.Toasty;

public class InviteFriendsActivity extends BaseActivity {
    TextView  tv4,tvcoin,tvinvite,tvrefercode,tv_telegram;
    ImageView ivcopy;
    RelativeLayout gift,join;
    Preferencout preferencout;
    DrawerLayout drawer_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, because every findViewById below depends on it.
        setContentView(R.layout.activity_invite);


        AllAdsKeyPlace.LoadInterstitialAds(InviteFriendsActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(InviteFriendsActivity.this);
        AllCommonAds.NativeAdd(
                InviteFriendsActivity.this,
                findViewById(R.id.adsContainer));

        // A second ad slot, nativeContainer1, is filled in addition to the adsContainer native ad.
        AllCommonAds.OnlySdkProductNativeAds(
                InviteFriendsActivity.this,
                findViewById(R.id.nativeContainer1));


        preferencout = new Preferencout(this);
        tvcoin = findViewById(R.id.tv_coin);
        tv4 = findViewById(R.id.tv4);
        tvinvite = findViewById(R.id.tvinvite);
        tvrefercode = findViewById(R.id.tvrefercode);
        tv_telegram = findViewById(R.id.tv_telegram);
        join = findViewById(R.id.join);
        ivcopy = findViewById(R.id.ivcopy);

        gift = findViewById(R.id.gift);
        // Unlike the other screens, this button has no network-based visibility and no ads on/off
        // check, so a tap always shows the dialog ad.
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                AllCommonAds.SdkDialogAds(InviteFriendsActivity.this,R.drawable.banner);
            }
        });

        drawer_layout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected (@NonNull MenuItem menuItem){
                int id = menuItem.getItemId();

                // Home sends "my_boolean_key" as true. Unmatched ids start nothing.
                if (id == R.id.home) {
                    Intent intent = new Intent(InviteFriendsActivity.this, HomeActivity.class);
                    startActivity(intent.putExtra("my_boolean_key", true));
                }
                else if (id == R.id.share) {
                    Common.ShareApp(InviteFriendsActivity.this);
                }
                else if (id ==R.id.rate) {
                    Common.RateUs(InviteFriendsActivity.this);
                }
                else if (id ==R.id.privacy) {
                    Common.privacypolicy(InviteFriendsActivity.this);
                }
                else if (id ==R.id.more) {
                    Intent intent = new Intent(InviteFriendsActivity.this, MoreActivity.class);
                    startActivity(intent);
                }

                // The drawer is closed after any selection, and true marks the item as handled.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        ImageView navicon = findViewById(R.id.icn_menu);
        navicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        ivcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the referral code exactly as tvrefercode currently displays it, as a
                // plain-text clip that replaces the previous primary clip.
                ClipData clip = ClipData.newPlainText("Copied Text", tvrefercode.getText().toString());
                clipboard.setPrimaryClip(clip);

                try {
                    // The icon form is tried first, and the plain form is the fallback if it
                    // throws, so the toast still shows.
                    Toasty.info(InviteFriendsActivity.this, "Copied To Clipboard !", Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    Toasty.info(InviteFriendsActivity.this, "Copied To Clipboard !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The flip animation is loaded from resources and started once, at creation, on the coin
        // icon.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flip);
        ImageView ivcoin = findViewById(R.id.ivcoin);
        ivcoin.startAnimation(animation);

        LinearLayout llcoin = findViewById(R.id.llcoin);
        llcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The connection is checked at tap time through
                // ConnectivityChangeReceiver.isConnected. Without a connection, only an error
                // toast appears and no screen opens.
                if (ConnectivityChangeReceiver.isConnected()){
                    Intent intent = new Intent(InviteFriendsActivity.this, WithdrawActivity.class);
                    startActivity(intent);
                }else {
                    try {
                        Toasty.error(InviteFriendsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(InviteFriendsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        tv_telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel-sharing action is handed to ExtraDialog.
                ExtraDialog.ShareTelegram(InviteFriendsActivity.this);
            }
        });
    }


    /**
     * The message is built at tap time, so it carries the referral code shown at that moment along
     * with the app name from resources. Any exception is printed and swallowed.
     */
    public void invitefriendsclick(View view) {
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.TEXT", " " + getResources().getString(R.string.app_name) + "\n \nEarn Real Money 100% Real with this awesome application.\nEnter Referral code : " + tvrefercode.getText().toString() + "\nAnd Get 1100 Coin & Real cash money in your wallet. Download from here:- " + "\n\nhttps://play.google.com/store/apps/details?id=com.garvelor.playgamewala");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes priority: back only closes it and stays on the screen. This
        // override never calls super.onBackPressed itself, so leaving otherwise goes through
        // ShowInterstitialAdsOnBack.
        if (drawer_layout.isDrawerOpen(GravityCompat.START))
            drawer_layout.closeDrawer(GravityCompat.START);
        else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(InviteFriendsActivity.this);
        }
    }

    @Override
    public void onResume() {
        // The guard skips the refresh if preferences are not yet created. The count reads
        // "reward_coins" with a default of 0, so a stored 1100 shows "1100" and a missing key
        // shows "0". Running in onResume updates the value after returning from WithdrawActivity.
        if (this.preferencout != null) {
            this.tvcoin.setText(String.valueOf(this.preferencout.getInt("reward_coins", 0)));
        }
        // The flag must equal exactly "1", and must not be null. The row is only ever made visible
        // here, never hidden again, so once shown it stays visible while this activity lives.
        if (AdsManager.telegram_url_status.equals("1")){
            join.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * The on-screen back control reuses the overridden onBackPressed, so it also closes an open
     * drawer first.
     */
    public void backclick(View view) {
        onBackPressed();
    }
}
