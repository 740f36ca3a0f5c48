/*
 * Runs a one-time email sign-up screen that grants a starting coin balance and then hands off to
 * MainActivity. onCreate shows the stored coin balance and sets up ads, a gift button and a
 * navigation drawer. If an email is already saved, it jumps straight to MainActivity; otherwise it
 * shows an interstitial and waits for input. Tapping login with a valid email stores the email, a
 * referral code and a zeroed DayUsed counter, then opens the congratulation dialog built by
 * dialogcoins. Confirming that dialog adds 1000 to reward_coins, animates the coins and, 1.5
 * seconds later, sets the login flags and finishes; the Preferencout field and the tvcoin label
 * are shared between onCreate and those dialog handlers.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

public class LoginActivity extends BaseActivity {

    EditText edt_email;
    RelativeLayout btn_login;
    Preferencout preferencout;
    TextView tvcoin;
    DrawerLayout drawer_layout;
    RelativeLayout gift;

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AllAdsKeyPlace.LoadInterstitialAds(LoginActivity.this);
        AllCommonAds.NativeAdd(LoginActivity.this, findViewById(R.id.adsContainer));
        AllCommonAds.OnlySdkProductNativeAds(LoginActivity.this, findViewById(R.id.nativeContainer1));
        preferencout = new Preferencout(this);
        tvcoin = findViewById(R.id.tv_coin);
        // The balance shows 0 when no reward_coins value has been stored yet.
        tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        final AppPrefrence appPrefrence = new AppPrefrence(LoginActivity.this);

        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        View imageView = findViewById(R.id.ivcoin);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.flip);
        imageView.startAnimation(anim);
        // Network state is read only once here, so the gift button does not appear or disappear if
        // connectivity changes while the screen stays open.
        if (Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        }
        else
        {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                // Any value of the ads switch other than off, in any letter case, shows the dialog
                // ad instead of opening MoreActivity.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(LoginActivity.this, MoreActivity.class));
                }
                else
                    AllCommonAds.SdkDialogAds(LoginActivity.this, R.drawable.banner);
            }
        });

        // Initiate Menu
        ImageView menu = findViewById(R.id.icn_menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(Gravity.START);
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.home) {
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (itemId == R.id.rate) {
                    Common.RateUs(LoginActivity.this);
                } else if (itemId == R.id.share) {
                    Common.ShareApp(LoginActivity.this);
                } else if (itemId == R.id.privacy) {
                    Common.privacypolicy(LoginActivity.this);
                } else if (itemId == R.id.more) {
                    Intent intent = new Intent(LoginActivity.this, MoreActivity.class);
                    startActivity(intent);
                }
                // The drawer closes after every selection, including ids that match no branch, and
                // returning true marks the item as handled.
                drawer_layout.closeDrawer(Gravity.START);
                return true;
            }
        });

        // A fresh Preferencout replaces the one built above before the saved email is read.
        preferencout = new Preferencout(this);
        // A non-empty saved email means sign-up already happened, so the user goes to MainActivity
        // and this activity finishes; finish does not return, so the rest of onCreate still runs
        // and binds the login views of the finishing screen.
        if (!preferencout.getString("user_email").isEmpty()) {

            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        } else {
            // The interstitial is only shown to users who still need to enter an email.
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(LoginActivity.this);
        }

        edt_email = findViewById(R.id.edemail);
        btn_login = findViewById(R.id.rlsubmit);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in this handler ends in the "Try Again" toast. The keyboard is
                // hidden through the tapped view's window, so it works when no view has focus.
                try {
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // Connectivity is checked before validation, so with no network the alert
                    // appears and nothing is stored, even for a valid address.
                    if (!AdsManager.getInstance().isInternetOn(LoginActivity.this)) {
                        AdsManager.getInstance().alert(LoginActivity.this);
                    } else if (isValidEmail(edt_email.getText().toString())) {

                        // The email and referral code are saved and DayUsed is reset before the
                        // dialog appears, so a later launch skips this screen even if the dialog
                        // is never confirmed and no coins are credited.
                        preferencout.putString("user_email", edt_email.getText().toString());
                        preferencout.putString("refer_code", getResources().getString(R.string.refercode));
                        preferencout.putInt("DayUsed",0);
                        dialogcoins();
                    } else {
                        try {
                            // The four-argument call shows the error with its icon; if it throws,
                            // the plain three-argument form is tried instead.
                            Toasty.error(LoginActivity.this, "Enter Valid Email !", Toast.LENGTH_SHORT, true).show();
                        } catch (Exception e) {
                            Toasty.error(LoginActivity.this, "Enter Valid Email !", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void backclick(View view) {
        onBackPressed();
    }

    private void dialogcoins() {

        try {
            // MediaPlayer.create returns null when it cannot prepare the sound, which makes the
            // following calls throw; the empty catch lets the dialog still open without sound.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.dialog);
            // Each player releases itself when playback ends, since no reference to it is kept
            // anywhere.
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (Exception e) {
        }

        final Dialog dialog = new Dialog(LoginActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        // The full-screen window and setCancelable(false) mean back presses and outside taps do
        // not close the dialog; only the carddone view does.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        AllCommonAds.NativeAdd(LoginActivity.this, dialog.findViewById(R.id.adsContainer));
        TextView tvCoins = dialog.findViewById(R.id.dialog_title);
        // The text is fixed; the 1000 coins are only credited when the carddone view is tapped.
        tvCoins.setText("1000 Coins added Successfully.");
        LinearLayout llOk;
        llOk = dialog.findViewById(R.id.carddone);

        llOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                try {
                    MediaPlayer mp = MediaPlayer.create(LoginActivity.this, R.raw.wincoins);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                } catch (Exception e) {
                }
                // Read, add, write back: a stored balance of 250 becomes 1250, and a missing value
                // counts as 0, giving 1000.
                preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + 1000);
                utils.GetCoinAnimation(LoginActivity.this, findViewById(R.id.frame_layout_coin_animation),
                        findViewById(R.id.llcoin));
                // The label is refreshed from preferences rather than from a local sum, so it
                // shows exactly what was stored.
                tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));

                // The coin animation has 1500 ms on screen before the switch to MainActivity; a
                // Handler built with no argument posts to the current thread's looper, which is
                // the main thread inside this click handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both flags are only ever set to true, here and nowhere else in this
                        // class, with MainActivity started between the two writes.
                        preferencout.putBoolean("isone", true);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        preferencout.putBoolean("islogin", true);
                        finish();
                    }
                }, 1500);

            }

        });

        dialog.show();
    }
}
