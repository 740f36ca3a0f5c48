/*
 * Lets the user edit a profile of first name, last name, email, mobile number and country, kept
 * under separate Preferencout keys and preloaded into the form on open. saveprofileclick validates
 * the fields in a fixed order and stops at the first failure, saves all five only when every check
 * passes, and pays a one-time 500-coin bonus through dialogcoins. The iscompleteprofile flag ties
 * the parts together: while false, onCreate shows the info dialog and a save pays the bonus;
 * dialogcoins sets it with the credit. Drawer, gift, balance and ad wiring match the daily bonus
 * screen.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

public class EditProfileActivity extends BaseActivity {
    EditText edfirstname, edlastname, ednumber, edcountry, edemail;
    Preferencout preferencout;
    /**
     * Holds the dialog most recently built, either the info dialog or the bonus dialog; each done
     * button dismisses through it.
     */
    Dialog dialog;
    Animation flip;
    TextView tvname, tvcoin;
    RelativeLayout gift;
    DrawerLayout drawer_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        ViewGroup nativeContainer = findViewById(R.id.nativeContainer);
        AllCommonAds.OnlySdkProductNativeAds(this,nativeContainer);

        ViewGroup adsCard = findViewById(R.id.adsCard);
        ViewGroup bannerLayout = findViewById(R.id.bannerLayout);
        AllCommonAds.NativeBannerAds(this,adsCard,bannerLayout);
        preferencout = new Preferencout(this);
        tvname = findViewById(R.id.tvname);
        tvcoin = findViewById(R.id.tv_coin);
        edfirstname = findViewById(R.id.edfirstname);
        edlastname = findViewById(R.id.edlastname);
        edemail = findViewById(R.id.edemail);
        ednumber = findViewById(R.id.ednumber);
        edcountry = findViewById(R.id.edcountry);
        // The info dialog appears on every visit until the bonus has been paid.
        if (!preferencout.getBoolean("iscompleteprofile", false)) {
            detail_dialog();
        }
        // The form is filled from the stored values; mobile_name is the key that holds the number.
        edfirstname.setText(preferencout.getString("user_first"));
        edlastname.setText(preferencout.getString("user_last"));
        edemail.setText(preferencout.getString("user_email"));
        ednumber.setText(preferencout.getString("mobile_name"));
        edcountry.setText(preferencout.getString("user_country"));
        flip = AnimationUtils.loadAnimation(this, R.anim.flip);
        View ivcoin = findViewById(R.id.ivcoin);
        ivcoin.startAnimation(flip);

        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // Gift visibility follows the network state at creation only and is not updated later.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // With ads set to off, in any letter case, the gift opens MoreActivity; otherwise
                // the SDK dialog ad with the banner image appears.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(EditProfileActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(EditProfileActivity.this, R.drawable.banner);
                }

            }
        });

        findViewById(R.id.icn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);


        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.home) {
                    startActivity(new Intent(EditProfileActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(EditProfileActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(EditProfileActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(EditProfileActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(EditProfileActivity.this, MoreActivity.class));
                }
                // The drawer closes after any item, and true reports the selection as handled.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        LinearLayout llcoin = findViewById(R.id.llcoin);
        llcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal opens only when the receiver reports a connection; if the icon-flag
                // toast call throws, a plain error toast is shown instead.
                if (ConnectivityChangeReceiver.isConnected()) {
                    Intent intent = new Intent(EditProfileActivity.this, WithdrawActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        Toasty.error(EditProfileActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(EditProfileActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Builds the profile info dialog; it cannot be cancelled, so its done button is the only way
     * to close it, and it changes no stored data.
     */
    private void detail_dialog() {
        dialog = new Dialog(EditProfileActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        LinearLayout carddone = dialog.findViewById(R.id.carddone);
        carddone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Public void taking a View, the form layout click attributes need; routes to the back
     * handling below.
     */
    public void backclick(View view) {
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it goes to the ad SDK's back handler.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);

        }
    }

    /**
     * Checks run in this order and only the first failing field gets an error: first and last name
     * need at least 4 characters, email must be non-empty, the number needs 10 or more characters
     * of any kind, and country at least 4. For example, a three-letter first name is rejected even
     * if every other field is blank.
     */
    public void saveprofileclick(View view) {
        String first = edfirstname.getText().toString();
        String last = edlastname.getText().toString();
        String email = edemail.getText().toString();
        String number = ednumber.getText().toString();
        String country = edcountry.getText().toString();
        if (!first.equals("") && first.length() >= 4) {
            if (!last.equals("") && last.length() >= 4) {
                if (email.equals("")) {
                    edemail.setError("You Cannot Leave This Filed Empty !");
                } else if (number.equals("") || number.length() < 10) {
                    ednumber.setError("Enter Valid Mobile Number");
                } else if (country.equals("") || country.length() < 4) {
                    edcountry.setError("Enter atleast 4 Character ");
                } else {
                    // The email pattern is checked last, after the length rules, so a malformed
                    // address is only reported once every other field passes.
                    if (isEmailValid(edemail.getText().toString())) {
                        // All five fields are saved before the bonus check, so later edits are
                        // stored too and only the message differs.
                        preferencout.putString("user_first", first);
                        preferencout.putString("user_last", last);
                        preferencout.putString("user_email", email);
                        preferencout.putString("mobile_name", number);
                        preferencout.putString("user_country", country);
                        // The flag is set together with the credit, so the 500 coins are paid
                        // once.
                        if (!preferencout.getBoolean("iscompleteprofile", false)) {
                            // First complete save: dialogcoins pays the bonus and sets the flag.
                            dialogcoins();
                        } else {
                            // Toast with the icon flag, falling back to the plain call if it
                            // throws.
                            try {
                                Toasty.success(EditProfileActivity.this, "Profile Already Saved !", Toast.LENGTH_SHORT,true).show();
                            } catch (Exception e) {
                                Toasty.success(EditProfileActivity.this, "Profile Already Saved !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        edemail.setError("Enter Valid Email Id");
                    }
                }
            } else {
                edlastname.setError("Enter atleast 4 Character ");
            }

        } else {
            edfirstname.setError("Enter atleast 4 Character ");
        }

    }

    /**
     * Plays the dialog sound, shows the congratulation dialog with a native ad, and credits 500
     * coins to reward_coins.
     */
    private void dialogcoins() {
        try {
            // Sound failures, including a null player from MediaPlayer.create, are ignored so the
            // bonus is still credited.
            final MediaPlayer Player = MediaPlayer.create(this, R.raw.dialog);
            Player.setOnCompletionListener(MediaPlayer::release);
            Player.start();
        } catch (Exception e) {
        }
        dialog = new Dialog(EditProfileActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        FrameLayout unifiedNativeAdView  = dialog.findViewById(R.id.adsContainer);
        AllCommonAds.NativeAdd(EditProfileActivity.this,unifiedNativeAdView);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(500 + " Coins added Successfully.");
        // Credited before the user taps, e.g. a balance of 1200 becomes 1700 as soon as the dialog
        // opens. The profile is marked complete at the same time, which stops the info dialog and
        // any repeat bonus from saveprofileclick even if the dialog is never closed.
        preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + 500);
        preferencout.putBoolean("iscompleteprofile", true);
        // The header balance is refreshed at once so the credit is visible behind the dialog.
        tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        LinearLayout carddone = dialog.findViewById(R.id.carddone);
        carddone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, plays the win sound, then hands the animation frame and the
                // llcoin balance view to utils.GetCoinAnimation.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    final MediaPlayer Player = MediaPlayer.create(EditProfileActivity.this, R.raw.wincoins);
                    Player.setOnCompletionListener(MediaPlayer::release);
                    Player.start();
                } catch (Exception e) {
                }
                utils.GetCoinAnimation(EditProfileActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));
            }
        });
        dialog.show();
    }

    public boolean isEmailValid(CharSequence email) {
        // Uses the platform EMAIL_ADDRESS pattern with matches, so the whole input must be an
        // address; trailing spaces or extra text fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onResume() {
        // Reloads the balance from reward_coins, defaulting to 0, whenever the screen returns to
        // the foreground, before calling super.
        if (preferencout != null) {
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        super.onResume();
    }
}
