/*
 * Shows a seven-day reward ladder in which only the tile matching the stored DayUsed counter (0 to
 * 6) is highlighted, pulsed and allowed to open DailyRewardActivity. A tap on tile n passes only
 * when DayUsed equals n minus 1. CheckTime then tests the stored get_extra_time stamp against a
 * 24-hour window, and while that window is still open, error_dialog shows a blocking dialog whose
 * countdown startTimer drives from the time field that CheckTime has just set. Once the window has
 * passed and the network is up, the day number goes through the static
 * DailyRewardActivity.DayPosition before that activity starts. Around this sit a navigation
 * drawer, a coin counter refreshed in onResume that leads to WithdrawActivity, a gift button and
 * ad placements.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.StopWatchUtils;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DailyBounceActivity extends AppCompatActivity {

    LinearLayout carddon;
    Dialog dialog;
    DrawerLayout drawer_layout;
    ImageView aa1, aa2, a1, a4, a5, a6, a9;
    private Preferencout preferencout;
    RelativeLayout rl_day_1, rl_day_2, rl_day_3, rl_day_4, rl_day_5, rl_day_6, rl_day_7;
    ImageView img_day1, img_day2, img_day3, img_day4, img_day5, img_day6, img_day7;
    TextView tvcoin, tvname, dialog_title, dialog_wait_message2;
    /**
     * Set to true by every day tile just before error_dialog, which starts the countdown only when
     * it is true; nothing here sets it back to false.
     */
    Boolean Display_Timer = false;
    /**
     * Milliseconds left in the 24-hour window, written by CheckTime as a side effect and read by
     * error_dialog when it starts the timer, so it is only current right after a CheckTime call
     * that returned true.
     */
    long time;
    RelativeLayout gift;
    /**
     * Held so the dialog's close button and onDestroy can cancel the running countdown; it stays
     * null until the first error_dialog.
     */
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailybounce);

        // The interstitial is loaded before the on-create show call, and both native placements
        // are filled from views in activity_dailybounce.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer));
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard), findViewById(R.id.bannerLayout));
        preferencout = new Preferencout(this);
        this.tvname = findViewById(R.id.tvname);
        this.tvcoin = findViewById(R.id.tv_coin);

        AppPrefrence appPrefrence = new AppPrefrence(this);

        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);

        // Visibility is decided once, at creation; later network changes do not show or hide the
        // gift button.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                // The ads switch is compared to "off" ignoring case, so any other value, including
                // an unexpected one, takes the SDK dialog-ad branch.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(DailyBounceActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(DailyBounceActivity.this, R.drawable.banner);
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
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // Only the home entry adds an extra (my_boolean_key set to true); unmatched item
                // ids fall through and just close the drawer.
                if (id == R.id.home) {
                    startActivity(new Intent(DailyBounceActivity.this, HomeActivity.class)
                            .putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(DailyBounceActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(DailyBounceActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(DailyBounceActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(DailyBounceActivity.this, MoreActivity.class));
                }
                // The drawer is closed and the selection is reported as handled for every item,
                // matched or not.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });


        findViewById(R.id.ivcoin).startAnimation(AnimationUtils.loadAnimation(this, R.anim.flip));

        findViewById(R.id.llcoin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This uses ConnectivityChangeReceiver.isConnected(), a different check from the
                // Common.isNetworkConnected call that decided the gift button's visibility.
                if (ConnectivityChangeReceiver.isConnected()) {
                    startActivity(new Intent(DailyBounceActivity.this, WithdrawActivity.class));
                } else {
                    try {
                        Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        rl_day_1 = findViewById(R.id.rl_day_1);
        rl_day_2 = findViewById(R.id.rl_day_2);
        rl_day_3 = findViewById(R.id.rl_day_3);
        rl_day_4 = findViewById(R.id.rl_day_4);
        rl_day_5 = findViewById(R.id.rl_day_5);
        rl_day_6 = findViewById(R.id.rl_day_6);
        rl_day_7 = findViewById(R.id.rl_day_7);
        img_day1 = findViewById(R.id.img_day1);
        img_day2 = findViewById(R.id.img_day2);
        img_day3 = findViewById(R.id.img_day3);
        img_day4 = findViewById(R.id.img_day4);
        img_day5 = findViewById(R.id.img_day5);
        img_day6 = findViewById(R.id.img_day6);
        img_day7 = findViewById(R.id.img_day7);
        a1 = findViewById(R.id.a1);
        aa1 = findViewById(R.id.aa1);
        aa2 = findViewById(R.id.aa2);
        a4 = findViewById(R.id.a4);
        a5 = findViewById(R.id.a5);
        a6 = findViewById(R.id.a6);
        a9 = findViewById(R.id.a9);

        // All seven tile listeners share one shape: tile n compares DayUsed to n minus 1, then the
        // 24-hour check, then the network check, and only then sets DayPosition to n. A tile whose
        // turn has not come shows the same "Previus Day Remain..." toast whether it lies ahead of
        // or behind the current day.
        rl_day_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (preferencout.getInt("DayUsed", 0) == 0) {
                    // CheckTime must run before error_dialog because it fills the time field that
                    // the countdown is started from.
                    if (CheckTime()) {
                        Display_Timer = true;
                        error_dialog();
                    } else {
                        if (ConnectivityChangeReceiver.isConnected()) {
                            // The chosen day reaches DailyRewardActivity through this static field
                            // rather than an intent extra, so it has to be assigned before
                            // startActivity.
                            DailyRewardActivity.DayPosition = 1;
                            startActivity(new Intent(DailyBounceActivity.this, DailyRewardActivity.class));
                        } else {
                            try {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(DailyBounceActivity.this, "Previus Day Remain...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same gate as day 1, with the expected DayUsed raised by one; days 3 to 7 below follow
        // the same pattern up to DayUsed 6.
        rl_day_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (preferencout.getInt("DayUsed", 0) == 1) {
                    if (CheckTime()) {
                        Display_Timer = true;
                        error_dialog();
                    } else {
                        if (ConnectivityChangeReceiver.isConnected()) {
                            DailyRewardActivity.DayPosition = 2;
                            startActivity(new Intent(DailyBounceActivity.this, DailyRewardActivity.class));
                        } else {
                            try {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(DailyBounceActivity.this, "Previus Day Remain...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_day_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (preferencout.getInt("DayUsed", 0) == 2) {
                    if (CheckTime()) {
                        Display_Timer = true;
                        error_dialog();
                    } else {
                        if (ConnectivityChangeReceiver.isConnected()) {
                            DailyRewardActivity.DayPosition = 3;
                            startActivity(new Intent(DailyBounceActivity.this, DailyRewardActivity.class));
                        } else {
                            try {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(DailyBounceActivity.this, "Previus Day Remain...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_day_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (preferencout.getInt("DayUsed", 0) == 3) {
                    if (CheckTime()) {
                        Display_Timer = true;
                        error_dialog();
                    } else {
                        if (ConnectivityChangeReceiver.isConnected()) {
                            DailyRewardActivity.DayPosition = 4;
                            startActivity(new Intent(DailyBounceActivity.this, DailyRewardActivity.class));
                        } else {
                            try {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(DailyBounceActivity.this, "Previus Day Remain...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_day_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (preferencout.getInt("DayUsed", 0) == 4) {
                    if (CheckTime()) {
                        Display_Timer = true;
                        error_dialog();
                    } else {
                        if (ConnectivityChangeReceiver.isConnected()) {
                            DailyRewardActivity.DayPosition = 5;
                            startActivity(new Intent(DailyBounceActivity.this, DailyRewardActivity.class));
                        } else {
                            try {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(DailyBounceActivity.this, "Previus Day Remain...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_day_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (preferencout.getInt("DayUsed", 0) == 5) {
                    if (CheckTime()) {
                        Display_Timer = true;
                        error_dialog();
                    } else {
                        if (ConnectivityChangeReceiver.isConnected()) {
                            DailyRewardActivity.DayPosition = 6;
                            startActivity(new Intent(DailyBounceActivity.this, DailyRewardActivity.class));
                        } else {
                            try {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(DailyBounceActivity.this, "Previus Day Remain...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_day_7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (preferencout.getInt("DayUsed", 0) == 6) {
                    if (CheckTime()) {
                        Display_Timer = true;
                        error_dialog();
                    } else {
                        if (ConnectivityChangeReceiver.isConnected()) {
                            DailyRewardActivity.DayPosition = 7;
                            startActivity(new Intent(DailyBounceActivity.this, DailyRewardActivity.class));
                        } else {
                            try {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(DailyBounceActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(DailyBounceActivity.this, "Previus Day Remain...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs after every tile view is bound, because it calls setClickable, setImageDrawable and
        // startAnimation on those fields.
        ChackDayUsed();
    }

    /**
     * Highlights exactly one tile, the one whose index equals DayUsed plus one. For example,
     * DayUsed 2 swaps img_day3 to design_day_disable1 and pulses rl_day_3. A value outside 0 to 6
     * highlights nothing, and all seven tiles then show their toast when tapped. The highlight is
     * applied only here in onCreate, so a change to DayUsed while the screen is paused appears
     * only on a new creation.
     */
    private void ChackDayUsed() {
        if (preferencout.getInt("DayUsed", 0) == 0) {
            rl_day_1.setClickable(true);
            img_day1.setImageDrawable(getResources().getDrawable(R.drawable.design_day_disable1));
            Animatios(rl_day_1);
        } else if (preferencout.getInt("DayUsed", 0) == 1) {
            rl_day_2.setClickable(true);
            img_day2.setImageDrawable(getResources().getDrawable(R.drawable.design_day_disable1));
            Animatios(rl_day_2);
        } else if (preferencout.getInt("DayUsed", 0) == 2) {
            rl_day_3.setClickable(true);
            img_day3.setImageDrawable(getResources().getDrawable(R.drawable.design_day_disable1));
            Animatios(rl_day_3);
        } else if (preferencout.getInt("DayUsed", 0) == 3) {
            rl_day_4.setClickable(true);
            img_day4.setImageDrawable(getResources().getDrawable(R.drawable.design_day_disable1));
            Animatios(rl_day_4);
        } else if (preferencout.getInt("DayUsed", 0) == 4) {
            rl_day_5.setClickable(true);
            img_day5.setImageDrawable(getResources().getDrawable(R.drawable.design_day_disable1));
            Animatios(rl_day_5);
        } else if (preferencout.getInt("DayUsed", 0) == 5) {
            rl_day_6.setClickable(true);
            img_day6.setImageDrawable(getResources().getDrawable(R.drawable.design_day_disable1));
            Animatios(rl_day_6);
        } else if (preferencout.getInt("DayUsed", 0) == 6) {
            rl_day_7.setClickable(true);
            img_day7.setImageDrawable(getResources().getDrawable(R.drawable.design_day_disable1));
            Animatios(rl_day_7);
        }

    }

    /**
     * Its single View parameter matches the signature Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void backclick(View view) {
        onBackPressed();
    }

    /**
     * Builds an endless pulse by chaining two animations through their end listeners: zoom-in ends
     * and starts zoom-out, and zoom-out ends and starts zoom-in. Both Animation objects are loaded
     * fresh for each call, so each pulsing view holds its own pair.
     */
    private void Animatios(final RelativeLayout relativeLayout) {
        final Animation zoomout_animation = AnimationUtils.loadAnimation(this, R.anim.zoomout_animation);
        final Animation zoomin_animation = AnimationUtils.loadAnimation(this, R.anim.zoomin_animation);
        relativeLayout.startAnimation(zoomin_animation);
        // Listeners are attached after zoom-in has been started; this still works because the
        // first end callback arrives on a later frame.
        zoomin_animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                relativeLayout.startAnimation(zoomout_animation);
            }
        });
        zoomout_animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                relativeLayout.startAnimation(zoomin_animation);
            }
        });
    }

    /**
     * Re-reads reward_coins on every return to the screen, so a balance changed in another
     * activity (such as the reward or withdraw screens) shows when the user comes back.
     */
    public void onResume() {
        if (preferencout != null) {
            this.tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        super.onResume();
    }

    /**
     * Returns true while less than 24 hours have passed since the stored get_extra_time stamp, and
     * stores the remaining milliseconds in time. A stamp of 0 or below, which is also the default
     * when the key is absent, means no limit is active. Example: a stamp set 10 hours ago gives
     * time = 86,400,000 − 36,000,000 = 50,400,000 ms and returns true. After exactly 24 hours,
     * time is 0, which is not below zero, so the method still returns true.
     */
    private boolean CheckTime() {
        long getextratime = preferencout.getLong("get_extra_time", 0);
        if (getextratime <= 0) {
            return false;
        } else {
            long extraplay_limit = TimeUnit.HOURS.toMillis(24); // 24 HOURS
            // Both sides are epoch milliseconds from Date.getTime, so a stamp later than the
            // device clock makes time larger than 24 hours.
            time = extraplay_limit - (getCurrentTime() - getextratime);
            if (time < 0) {
                return false;
            }
        }
        return true;
    }

    private long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * Builds a new full-screen dialog on each call and overwrites the dialog and label fields, so
     * the timer callbacks always address the most recent dialog.
     */
    private void error_dialog() {
        dialog = new Dialog(DailyBounceActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog is not cancelable, so back and outside touches are ignored; only the carddone
        // button or the timer's finish closes it.
        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setText("Sorry!\n Daily Reward Limit is over");
        dialog_wait_message2.setVisibility(View.VISIBLE);
        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        // Every caller sets Display_Timer first, so in practice the countdown always starts here,
        // and timer is non-null by the time carddone can be tapped.
        if (Display_Timer == true) {
            startTimer(time, 1000);
        }
        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing alone would leave the countdown ticking and writing into the hidden
                // dialog's label, so it is cancelled as well.
                dialog.dismiss();
                timer.cancel();
            }
        });
        dialog.show();
    }

    /**
     * The first argument is the total length in milliseconds, as passed from time, not minutes.
     * The second is the tick interval; 1000 updates the text once per second. The timer is kept in
     * timer, so closing the wait dialog or leaving the screen cancels it.
     */
    public void startTimer(long millisInFuture, long countDownInterval) {
        // Each call replaces the field with a new timer without cancelling the previous one. Only
        // the latest timer stays reachable from the close button and onDestroy.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {
                // Each tick rewrites the wait label with the remaining time formatted by
                // StopWatchUtils. With 50,400,000 ms remaining, the label counts down from about
                // 14 hours, one step per second.
                String text = StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished);
                dialog_wait_message2.setText("Please try after\n" + text);


            }

            // When the window runs out, the dialog closes by itself, and the label is set to zero
            // for the case where it was already dismissed. The user can then tap the tile again,
            // and CheckTime will return false once the time field has gone below zero.
            public void onFinish() {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                dialog_wait_message2.setText("00:00:00");
                this.cancel();
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open drawer. Otherwise the press goes to the ad
        // helper, and super.onBackPressed is not called here.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }

    /**
     * Cancelling here stops a countdown still running at destroy time from calling into a dialog
     * whose activity has been destroyed; the null check covers screens where no dialog was ever
     * opened.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
