/*
 * Shows a share screen with the same ad, gift-button and drawer setup as GenerateCodeActivity. It
 * then puts a fixed promotional message, followed by the app name and a store address, into tvn.
 * The copy icon places that displayed text on the clipboard and confirms with a toast. The public
 * handlers share a separate fixed message through a chooser, open the rate dialog, or close the
 * screen.
 */
package com.garvelor.playgamewala.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ExtraDialog;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

public class InstanceActivity extends BaseActivity {
    DrawerLayout drawer_layout;
    RelativeLayout gift;
    TextView tvname,tv0,tvn,tvnote;
    ImageView ivcopy;
    Preferencout preferencout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls that follow, since they look up views in this
        // layout.
        setContentView(R.layout.activity_instance);
        //full screen add
        AllAdsKeyPlace.LoadInterstitialAds(this);
        // Loading is requested before showing, both at creation.
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(InstanceActivity.this);
        AllCommonAds.NativeAdd(
                InstanceActivity.this,
                findViewById(R.id.adsContainer));

        final AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);

        // The network check runs once here, so the gift button's visibility does not follow later
        // connectivity changes.
        if (Common.isNetworkConnected(InstanceActivity.this)) {
            gift.setVisibility(View.VISIBLE);
        }else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // A case-insensitive "off" opens MoreActivity, and any other value shows the SDK
                // dialog ad. The returned setting must not be null for the call to work.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")){
                    Intent intent = new Intent(InstanceActivity.this, MoreActivity.class);
                    startActivity(intent);
                }else {
                    AllCommonAds.SdkDialogAds(InstanceActivity.this,R.drawable.banner);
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

                // The home entry passes "my_boolean_key" as true. Ids that match no branch fall
                // through and only close the drawer.
                if (id == R.id.home) {
                    Intent intent = new Intent(InstanceActivity.this, HomeActivity.class);
                    startActivity(intent.putExtra("my_boolean_key", true));
                }
                else if (id == R.id.share) {
                    Common.ShareApp(InstanceActivity.this);
                }
                else if (id ==R.id.rate) {
                    Common.RateUs(InstanceActivity.this);
                }
                else if (id ==R.id.privacy) {
                    Common.privacypolicy(InstanceActivity.this);
                }
                else if (id ==R.id.more) {
                    Intent intent = new Intent(InstanceActivity.this, MoreActivity.class);
                    startActivity(intent);
                }

                // Closing happens for every selection. Returning true reports the item as handled.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        preferencout = new Preferencout(this);
        tvname = findViewById(R.id.tvname);
        tv0 = findViewById(R.id.tv0);
        tvn = findViewById(R.id.tvn);
        tvnote = findViewById(R.id.tvnote);
        ivcopy = findViewById(R.id.ivcopy);

        // The message is three lines: the fixed promo text, the app name read from string
        // resources, and the store address. The copy button reads tvn back, so changing this text
        // changes what gets copied.
        tvn.setText("#Watch Video and Earn Money : Daily Cashback Offer, #Spin To Win 70% cashback on paytm wallet, #Lucky Now! Scratch, #Daily Bonus, #Play Lottery, #Promo Code, #Free Gift Code and Win Daily Cash Reward and Win More Money"+ "\n"+getResources().getString(R.string.app_name)+"\nhttps://play.google.com/store/apps/details?id=com.garvelor.playgamewala");
        ivcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard receives tvn's current text as a plain-text clip labelled "Copied
                // Text". It replaces whatever primary clip was there before.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", tvn.getText().toString());
                clipboard.setPrimaryClip(clip);

                // The four-argument Toasty call with the icon flag is tried first. If it throws,
                // the three-argument form runs, so a confirmation still appears.
                try {
                    Toasty.info(InstanceActivity.this, "Copied To Clipboard !", Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    Toasty.info(InstanceActivity.this, "Copied To Clipboard !", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The shared text is a fixed literal, close to but not the same as the text shown in tvn. Any
     * exception is printed and swallowed, so a failed share leaves the screen as it is.
     */
    public void cardshareclick(View view) {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "#Watch Video and Earn Money : Daily Cashback Offer, #Spin To Win 70% cashback on paytm wallet, #Lucky Now! Scratch, #Daily Bonus, #Play Lottery, #Promo Code, #Free Gift Code and Win Daily Cash Reward More Win Cash Back, Big Cash Money \n\nhttps://play.google.com/store/apps/details?id=com.garvelor.playgamewala");
            // A chooser titled "choose one" is always presented, rather than going straight to a
            // default sharing app.
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rating prompt is handled entirely by ExtraDialog.
     */
    public void cardrate(View view) {
        ExtraDialog.RateApp(this);
    }

    /**
     * Only finishes this screen. When it was opened from GenerateCodeActivity, that screen has
     * already finished, so the user lands on whatever activity lies beneath it.
     */
    public void cardhomeclick(View view) {
        finish();
    }

    /**
     * Back goes through onBackPressed, which this class inherits without overriding.
     */
    public void backclick(View view) {
        onBackPressed();
    }
}
