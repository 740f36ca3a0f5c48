/*
 * Runs a screen for redeeming a referral code, wrapped in the same drawer menu and gift button
 * used by the other screens. redeemCodeClick reaches clickAds, which rejects empty input, then a
 * reward already taken, then any text that is not an exact match for the stored "refer_code". Only
 * a match reaches dialogRefer, which writes the coins and the flag. onResume rereads the coin
 * total whenever the screen comes back, and tapping the coin area opens WithdrawActivity only
 * while ConnectivityChangeReceiver reports a connection.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.utils;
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

import es.dmoral.toasty.Toasty;

/**
 * Lets the user redeem one referral code for coins. The coin total is kept in Preferencout under
 * "reward_coins", and "isrefered" records that the reward has been taken.
 */
public class ReferralCodeActivity extends BaseActivity {

    EditText edreferralcode;
    RelativeLayout gift;
    DrawerLayout drawer_layout;
    Preferencout preferencout;
    TextView tv4;
    TextView tvname;
    TextView tvcoin;
    TextView tvinvite;
    TextView tv_telegram;
    Dialog dialog;
    RelativeLayout join;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window flag that hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_referralcode);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeAdd(this, findViewById(R.id.adsContainer));
        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer1));
        final AppPrefrence appPrefrence = new AppPrefrence(ReferralCodeActivity.this);

        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // The gift button is shown or hidden once, at creation, by the network check at that
        // moment.
        if(Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        }else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // An ads setting of "off", in any letter case, opens MoreActivity, and any other
                // value shows the SDK dialog ad.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(ReferralCodeActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(ReferralCodeActivity.this, R.drawable.banner);
                }
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int id = item.getItemId();
                if (id == R.id.home) {
                    startActivity(new Intent(ReferralCodeActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(ReferralCodeActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(ReferralCodeActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(ReferralCodeActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(ReferralCodeActivity.this, MoreActivity.class));
                }
                // Every item, matched or not, closes the drawer, and returning true marks it
                // handled.
                drawer_layout.closeDrawer(Gravity.START);
                return true;
            }
        });

        findViewById(R.id.icn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(Gravity.START);
            }
        });

        preferencout = new Preferencout(ReferralCodeActivity.this);
        tvname = findViewById(R.id.tvname);
        tvcoin = findViewById(R.id.tv_coin);
        tv4 = findViewById(R.id.tv4);
        tvinvite = findViewById(R.id.tvinvite);
        tv_telegram = findViewById(R.id.tv_telegram);
        edreferralcode = findViewById(R.id.edreferralcode);
        View ivcoin = findViewById(R.id.ivcoin);
        // The flip animation on the coin icon is started once here.
        Animation rotate = AnimationUtils.loadAnimation(ReferralCodeActivity.this, R.anim.flip);
        ivcoin.startAnimation(rotate);
        join = findViewById(R.id.join);

        findViewById(R.id.llcoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection an error toast is shown instead of opening
                // WithdrawActivity. The four-argument Toasty call, with an icon, is tried first,
                // and the three-argument form is used only if that call throws.
                if (ConnectivityChangeReceiver.isConnected()) {
                    startActivity(new Intent(ReferralCodeActivity.this, WithdrawActivity.class));
                } else {
                    try {
                        Toasty.error(ReferralCodeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(ReferralCodeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        tv_telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExtraDialog.ShareTelegram(ReferralCodeActivity.this);
            }
        });

    }


    @Override
    public void onResume() {
        // Rereads the coin total each time the screen returns, for example from WithdrawActivity,
        // and shows 0 when "reward_coins" has never been stored.
        if (preferencout != null) {
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        // The join row is only ever made visible here, never hidden, and telegram_url_status must
        // be non-null for equals to be called on it.
        if (AdsManager.telegram_url_status.equals("1")) {
            join.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    public void redeemCodeClick(View view) {
        clickAds(true);
    }

    /**
     * The checks run in a fixed order. Empty input is rejected first, then a taken reward, then
     * the comparison. Once "isrefered" is true, even the correct code only gets the warning. The
     * comparison is exact and case-sensitive, with no trimming, so a stored "AB12" does not match
     * a typed "ab12" or "AB12 ".
     */
    private void clickAds(boolean isOn) {
        if (edreferralcode.getText().toString().isEmpty()) {
            Toasty.error(this, "Enter Referral Code!", Toast.LENGTH_SHORT).show();
        } else if (preferencout.getBoolean("isrefered", false)) {
            try {
                Toasty.warning(ReferralCodeActivity.this, "Referral Coins Already Collected  !", Toast.LENGTH_SHORT, true).show();
            } catch (Exception e) {
                Toasty.warning(ReferralCodeActivity.this, "Referral Coins Already Collected  !", Toast.LENGTH_SHORT).show();
            }
        } else if (edreferralcode.getText().toString().equals(preferencout.getString("refer_code"))) {
            dialogRefer();
        } else {
            try {
                Toasty.error(ReferralCodeActivity.this, "Referral Code Invalid !", Toast.LENGTH_SHORT, true).show();
            } catch (Exception e) {
                Toasty.error(ReferralCodeActivity.this, "Referral Code Invalid !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it, and otherwise back goes to the ad back path.
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }

    /**
     * Shows the reward dialog and credits the coins. The 1100 coins are stored as the dialog is
     * built, for example 250 becomes 1350, and "isrefered" is stored with them.
     */
    private void dialogRefer() {
        // Sound is optional. MediaPlayer.create returns null when it cannot build a player, the
        // call on that null throws, and the catch skips it. Releasing on completion frees each
        // player after a single play.
        try {
            MediaPlayer ring = MediaPlayer.create(ReferralCodeActivity.this, R.raw.dialog);
            ring.setOnCompletionListener(MediaPlayer::release);
            ring.start();
        } catch (Exception ignored) {
        }
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        // The dialog fills the screen and cannot be cancelled, so the carddone view is the only
        // way out of it.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        AllCommonAds.NativeAdd(ReferralCodeActivity.this, dialog.findViewById(R.id.adsContainer));

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText("1100 Coins added Successfully.");
        // Both writes happen before the dialog is shown. The coins are kept even if the dialog is
        // never closed, and "isrefered" makes clickAds's second check block any later credit.
        preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + 1100);
        preferencout.putBoolean("isrefered", true);
        // The count is refreshed here directly because showing a dialog does not take the activity
        // through onResume.
        tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        dialog.findViewById(R.id.carddone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    MediaPlayer ring = MediaPlayer.create(ReferralCodeActivity.this, R.raw.wincoins);
                    ring.setOnCompletionListener(MediaPlayer::release);
                    ring.start();
                } catch (Exception ignored) {
                }
                // After the win sound, utils.GetCoinAnimation is given the
                // frame_layout_coin_animation view and the llcoin view that holds the coin count.
                utils.GetCoinAnimation(ReferralCodeActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));
            }
        });
        dialog.show();
    }
}
