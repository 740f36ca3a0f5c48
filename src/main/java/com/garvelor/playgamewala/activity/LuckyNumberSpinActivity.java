/*
 * Runs a lucky-number wheel game. The player picks a number from 1 to 12 in a six-column grid,
 * then taps a pulsing card to spin a wheel. The prize the wheel lands on is drawn by cumulative
 * probability, and 200 stored coins are earned when that prize's reward equals the picked number.
 * Each spin spends one unit of a quota kept in preferences under "daily_limit2", and a spin
 * normally starts a cooldown of about 30 seconds that gates the next tap through utils.CHack2. An
 * empty quota stamps a one-hour lock, and its wait dialog counts down and then restores 10 spins.
 * The shared time and dialog fields carry wait lengths and the open dialog between these steps.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.StopWatchUtils;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.Views.LuckyNumberSpinValue;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.robinhood.ticker.TickerView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LuckyNumberSpinActivity extends BaseActivity {

    /**
     * The prize the last spin landed on. It is static, so every instance of this screen shares it,
     * and it is read when the spin animation ends.
     */
    private static LuckyNumberSpinValue lucky_current_point;
    TickerView tvTime;
    /**
     * A copy of the prize table in wheel order. A prize's index sets its landing angle, and the
     * list is walked in this order when drawing by probability.
     */
    private static List<LuckyNumberSpinValue> lucky_rewards_prize = new ArrayList<>(LuckyNumberSpinValue.LuckySpin_GetPrize());
    /**
     * time holds the remaining milliseconds of whichever wait was checked last (the lock or the
     * extra-spin claim) and is passed to startTimer. time1 is the cooldown length, set once by
     * CheckTime2 in onCreate.
     */
    long time, time1;
    Context context;
    /**
     * The in-memory spin quota. It is written back to "daily_limit2" every time it changes.
     */
    int daily_limit_number = 0;
    Preferencout preferencout;
    /**
     * The wheel angle in degrees, kept between 0 and 359, from which the next spin animation
     * starts.
     */
    private float lucky_current_angle = 0;
    ImageView spinner, cardspin;
    Lucky_number_Adapter lucky_number_adapter;
    TextView dialog_title, dialog_wait_message2;
    /**
     * The picked number itself (1 to 12), not its grid index. The adapter sets it when the
     * highlighted row binds.
     */
    int select_position;
    /**
     * The most recently built dialog. Each dialog method overwrites it, and startTimer captures it
     * when a countdown begins.
     */
    Dialog dialog;
    /**
     * The single wait countdown. startTimer cancels the previous one before replacing it, and
     * onDestroy cancels it.
     */
    CountDownTimer cdt;
    LinearLayout carddon;
    /**
     * When true, the next wait dialog starts a countdown from the time field. A card tap resets it
     * to false before choosing a branch.
     */
    Boolean Display_Timer_Number = false;
    ArrayList<String> lucky_number = new ArrayList<>();
    TickerView spin_quota;
    RecyclerView recycle_lucky_number;
    DrawerLayout drawer_layout;
    /**
     * Used only to pick a random spin duration.
     */
    private Random lucky_random_number = new Random();
    TextView tvcoin;
    RelativeLayout gift, rl_spin_more;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luckynunberspin);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer));
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard), findViewById(R.id.bannerLayout));
        tvcoin = findViewById(R.id.tv_coin);

        tvTime = findViewById(R.id.tvTime);
        rl_spin_more = findViewById(R.id.rl_spin_more);
        // The ticker's character list holds only digits, so numeric changes scroll digit by digit.
        tvTime.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));
        tvTime.setCharacterLists("0123456789");

        recycle_lucky_number = findViewById(R.id.recycle_lucky_number);
        AppPrefrence appPrefrence = new AppPrefrence(this);

        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);

        // The gift button is shown only if the network is up when the screen is created.
        // Visibility is not checked again later.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // With the ads setting "off", the gift opens MoreActivity. Any other value shows a
                // dialog ad instead.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(LuckyNumberSpinActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(LuckyNumberSpinActivity.this, R.drawable.banner);
                }
            }
        });

        NavigationView navigation_view = findViewById(R.id.nav_view);
        navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.home) {
                    // Home is opened with "my_boolean_key" set to true.
                    startActivity(new Intent(LuckyNumberSpinActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (itemId == R.id.rate) {
                    Common.RateUs(LuckyNumberSpinActivity.this);
                } else if (itemId == R.id.share) {
                    Common.ShareApp(LuckyNumberSpinActivity.this);
                } else if (itemId == R.id.privacy) {
                    Common.privacypolicy(LuckyNumberSpinActivity.this);
                } else if (itemId == R.id.more) {
                    startActivity(new Intent(LuckyNumberSpinActivity.this, MoreActivity.class));
                }

                // The drawer closes after any item, including ids that match no branch.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });


        ImageView icn_menu = findViewById(R.id.icn_menu);
        icn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        // Grid labels run from "1" to "12". The adapter parses them back to int when one is
        // picked.
        for (int i = 1; i <= 12; i++) {
            lucky_number.add("" + i);
        }

        // Six columns lay the twelve numbers out in two rows of six.
        recycle_lucky_number.setLayoutManager(new GridLayoutManager(LuckyNumberSpinActivity.this, 6, RecyclerView.VERTICAL, false));
        lucky_number_adapter = new Lucky_number_Adapter(LuckyNumberSpinActivity.this, lucky_number);
        recycle_lucky_number.setAdapter(lucky_number_adapter);

        spinner = findViewById(R.id.spinner_number);
        cardspin = findViewById(R.id.cardspin);
        spin_quota = findViewById(R.id.spin_quota);
        spin_quota.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));
        spin_quota.setCharacterLists("0123456789");

        context = this;
        preferencout = new Preferencout(this);
        // The cooldown start is stamped with the current time just before CheckTime2 runs. This
        // makes time1 about 30000 ms: 30 s minus a near-zero elapsed time.
        preferencout.putLong("get_extra_time9", getCurrentTime());
        CheckTime2();
        final Animation animzoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout_animation);
        final Animation animzoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin_animation);
        // The zoom-in and zoom-out listeners below each start the other when they end, so the card
        // keeps pulsing.
        cardspin.startAnimation(animzoomin);

        animzoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardspin.startAnimation(animzoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animzoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardspin.startAnimation(animzoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        cardspin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first, so a later dialog runs a countdown only if a branch below asks
                // for one.
                Display_Timer_Number = false;
                // Inside the one-hour lock, the tap only reloads the quota and shows the wait
                // dialog with its countdown. CheckTime_number has already left the remaining time
                // in the time field.
                if (CheckTime_number()) {
                    daily_limit_number = preferencout.getInt("daily_limit2", 0);
                    spin_quota.setText(String.valueOf(daily_limit_number));
                    Display_Timer_Number = true;
                    error_dialog();
                } else {

                    // CHack2 is false while a post-spin cooldown is ticking. In that case the tap
                    // shows the 30-second wait dialog instead of spinning.
                    if (utils.CHack2) {
                        // The card stays disabled until the done button of a result or wait dialog,
                        // or the offline toast, re-enables it.
                        cardspin.setEnabled(false);
                        // The first tap after isfirst1 is set clears that flag. The connectivity
                        // check and the spin-or-lock choice then match the else branches below.
                        if (AdsManager.isfirst1) {
                            AdsManager.isfirst1 = false;
                            if (!ConnectivityChangeReceiver.isConnected()) {
                                // Re-enabled at once, because no dialog opens here to do it.
                                cardspin.setEnabled(true);
                                // The first toast form includes an icon. If it throws, the plain
                                // form is shown instead.
                                try {
                                    Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                                } catch (Exception e) {
                                    Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A spin needs a quota above zero. Otherwise this starts the lock.
                                if (daily_limit_number > 0) {
                                    LuckySpin_Win();
                                } else {
                                    daily_limit_number = 0;
                                    preferencout.putInt("daily_limit2", daily_limit_number);
                                    // Starts the lock. Because the timestamp was just stored, time
                                    // comes out at about 3600000 ms: one hour minus the few
                                    // milliseconds since it was written.
                                    preferencout.putLong("get_extra_time3", getCurrentTime());
                                    Display_Timer_Number = true;
                                    long lock_start = preferencout.getLong("get_extra_time3", 0);
                                    time = TimeUnit.HOURS.toMillis(1) - (getCurrentTime() - lock_start);
                                    error_dialog();
                                }
                            }
                        }

                        else if (!ConnectivityChangeReceiver.isConnected()) {
                            cardspin.setEnabled(true);
                            try {
                                Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                            } catch (Exception e) {
                                Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (daily_limit_number > 0) {
                                LuckySpin_Win();
                            } else {
                                daily_limit_number = 0;
                                preferencout.putInt("daily_limit2", daily_limit_number);
                                preferencout.putLong("get_extra_time3", getCurrentTime());
                                Display_Timer_Number = true;
                                long lock_start = preferencout.getLong("get_extra_time3", 0);
                                time = TimeUnit.HOURS.toMillis(1) - (getCurrentTime() - lock_start);
                                error_dialog();
                            }
                        }

                    } else {
                        // The cooldown is still running, so there is no spin and no quota change.
                        error_dialog1();
                    }

                }
            }

        });

        // Restores the quota at launch. Inside the lock, the stored value is shown as is and wait
        // dialogs will count down.
        if (CheckTime_number()) {
            daily_limit_number = preferencout.getInt("daily_limit2", 0);
            spin_quota.setText(String.valueOf(daily_limit_number));
            Display_Timer_Number = true;
        } else {

            // The very first launch seeds 10 spins and sets "isfirst1", so this branch runs only
            // once.
            if (!preferencout.getBoolean("isfirst1", false)) {

                preferencout.putInt("daily_limit2", 10);
                daily_limit_number = preferencout.getInt("daily_limit2", 0);
                spin_quota.setText("" + daily_limit_number);
                preferencout.putBoolean("isfirst1", true);

            } else {
                // An empty quota is refilled to 10 once per armed "isnew1". The flag reads true
                // when never stored, and the wait dialogs set it back to true when they start a
                // countdown.
                if (preferencout.getInt("daily_limit2", 0) == 0) {
                    if (preferencout.getBoolean("isnew1", true)) {
                        preferencout.putBoolean("isnew1", false);
                        preferencout.putInt("daily_limit2", 10);
                        daily_limit_number = preferencout.getInt("daily_limit2", 0);
                        spin_quota.setText("" + daily_limit_number);
                    }
                }
                daily_limit_number = preferencout.getInt("daily_limit2", 0);
                spin_quota.setText("" + daily_limit_number);
            }

        }

        findViewById(R.id.ivcoin).startAnimation(AnimationUtils.loadAnimation(LuckyNumberSpinActivity.this, R.anim.flip));
        rl_spin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Within 30 minutes of the last extra-spin claim, the wait dialog counts down the
                // rest of that period. Otherwise the reward dialog opens.
                if (CheckTimeForAds()) {
                    Display_Timer_Number = true;
                    error_dialog101();
                } else {
                    DialogFlipMoreAds();
                }
            }
        });

        findViewById(R.id.llcoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdraw screen opens only while connected. Offline, an error toast is
                // shown, falling back to the plain form if the icon form throws.
                if (ConnectivityChangeReceiver.isConnected()) {
                    startActivity(new Intent(LuckyNumberSpinActivity.this, WithdrawActivity.class));
                } else {
                    try {
                        Toasty.error(LuckyNumberSpinActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(LuckyNumberSpinActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is closed does it go to the back
        // interstitial.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }

    /**
     * A full-screen, non-cancelable reward dialog. Its close button is the only way out, and
     * pressing it is what grants the spins.
     */
    private void DialogFlipMoreAds() {
        dialog = new Dialog(LuckyNumberSpinActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_flip_more_ads);
        // The dialog fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);

        Button btnClose = dialog.findViewById(R.id.btn_close);
        TextView tvReward = dialog.findViewById(R.id.reward_text);
        tvReward.setText("3 Wheel Added Enjoy.");

        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        // A result dialog opened over this one takes the dialog field, so the close button keeps
        // its own.
        final Dialog more_dialog = dialog;
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more_dialog != null) {
                    more_dialog.dismiss();
                }

                // Closing adds 3 spins and stamps the claim time, which starts the 30-minute block
                // checked by CheckTimeForAds. Example: a quota of 2 becomes 5.
                daily_limit_number = daily_limit_number + 3;
                preferencout.putInt("daily_limit2", daily_limit_number);
                spin_quota.setText(String.valueOf(daily_limit_number));
                more_dialog.dismiss();
                preferencout.putLong("Get_coin_limit_For_Number_Ads", getCurrentTime());

            }
        });
        dialog.show();
    }

    /**
     * Returns true while the 30-minute block is still running and leaves the remaining
     * milliseconds in time. Example: a claim 10 minutes ago gives time = 1800000 - 600000 =
     * 1200000, so it returns true. With no claim stored (0), it returns false without touching
     * time.
     */
    private boolean CheckTimeForAds() {
        long claim_time = preferencout.getLong("Get_coin_limit_For_Number_Ads", 0);
        if (claim_time > 0) {
            time = TimeUnit.MINUTES.toMillis(30) - (getCurrentTime() - claim_time);
            return time >= 0;
        } else {
            return false;
        }
    }


    /**
     * The wait dialog for the extra-spin block. It sets dialog_wait_message2 before startTimer, so
     * the countdown text lands in this dialog.
     */
    private void error_dialog101() {
        dialog = new Dialog(LuckyNumberSpinActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText("Wait For Sometime");
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_wait_message2.setText("You Don't have enough spins left.");

        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        if (Display_Timer_Number) {
            // Arms the one-time refill that onCreate applies to an empty quota.
            preferencout.putBoolean("isnew1", true);
            startTimer(time, 1000);
        }

        final Dialog wait_dialog = dialog;
        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardspin.setEnabled(true);
                wait_dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wall-clock milliseconds. Every stored timestamp and wait in this class is measured against
     * it, so changing the device clock shifts them all.
     */
    private long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * Shown while the post-spin cooldown runs. It starts no countdown, and its done button
     * re-enables the card.
     */
    private void error_dialog1() {
        dialog = new Dialog(LuckyNumberSpinActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setTextSize(15);
        dialog_title.setText("Please wait until 30 seconds to finish.");

        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardspin.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The post-spin cooldown. utils.CHack2 stays false while ticks arrive and turns true at
     * finish, and tvTime shows whole seconds left (29999 ms shows 29). The timer is not kept in a
     * field, so it runs until it finishes.
     */
    public void startTimer2(long millisInFuture, long countDownInterval) {
        new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {
                utils.CHack2 = false;
                tvTime.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                utils.CHack2 = true;
                tvTime.setText("0");
            }
        }.start();

    }

    /**
     * Returns whether the 30-second cooldown from "get_extra_time9" is still running and leaves
     * its remainder in time1. Only onCreate calls it, right after stamping that key, so time1 is
     * about 30000.
     */
    private boolean CheckTime2() {
        long extra_time = preferencout.getLong("get_extra_time9", 0);
        if (extra_time > 0) {
            time1 = TimeUnit.SECONDS.toMillis(30) - (getCurrentTime() - extra_time);
            return time1 >= 0;
        } else {
            return false;
        }
    }

    /**
     * The wait dialog for an empty or locked quota. The countdown starts only when
     * Display_Timer_Number is set, and it uses the time field the caller has just computed.
     */
    private void error_dialog() {
        dialog = new Dialog(LuckyNumberSpinActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setTextSize(15);
        dialog_wait_message2.setTextSize(20);

        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        dialog_title.setText("Wait For Sometime !\nYou Don't have enough spins left.");

        if (Display_Timer_Number) {
            preferencout.putBoolean("isnew1", true);
            startTimer(time, 1000);
        }

        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardspin.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A mismatch still spends a spin, and the cooldown always starts here. Example: a quota of 1
     * drops to 0, and the first tap after the cooldown then starts the one-hour lock.
     */
    private void not_match_dialog() {
        daily_limit_number = daily_limit_number - 1;
        preferencout.putInt("daily_limit2", daily_limit_number);
        spin_quota.setText(String.valueOf(daily_limit_number));
        startTimer2(time1, 1000);

        dialog = new Dialog(LuckyNumberSpinActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_wait_message2.setVisibility(View.GONE);
        dialog_title.setText("Sorry !\n\n Not Match value.");

        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        if (Display_Timer_Number) {
            startTimer(time, 1000);
        }
        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardspin.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Spins the wheel. It plays a sound, draws a prize, animates to the prize's slot, and on
     * landing compares the prize's reward to the picked number.
     */
    private void LuckySpin_Win() {

        // Sound failures are caught and logged, so the spin still runs.
        try {
            MediaPlayer mediaPlayer_spin = MediaPlayer.create(LuckyNumberSpinActivity.this, R.raw.spin_wheel);
            mediaPlayer_spin.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer_spin.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cumulative draw: randomPercentage lies in [0, 1), and the first prize whose running
        // probability sum exceeds it wins. Example: probabilities 0.5, 0.3 and 0.2 with a draw of
        // 0.6 skip the first (0.5) and pick the second (0.8). If the sums never exceed the draw,
        // the first prize set below stands.
        double probability = 0.0;
        double randomPercentage = Math.random();

        lucky_current_point = lucky_rewards_prize.get(0);

        for (LuckyNumberSpinValue rewardItem : lucky_rewards_prize) {
            probability += rewardItem.LuckySpin_GetProbability();

            if (randomPercentage < probability) {
                lucky_current_point = rewardItem;
                break;
            }
        }

        // Uses integer arithmetic: three full turns (1080) minus the prize's slot offset and one
        // slot width. Example with 12 prizes and index 3: -(1080)/12 = -90, plus 1080, minus 30,
        // gives 960 degrees.
        float rotation = -(360 * lucky_rewards_prize.indexOf(lucky_current_point)) / lucky_rewards_prize.size() + 1080 - (360 / lucky_rewards_prize.size());

        lucky_current_point = lucky_rewards_prize.get(lucky_rewards_prize.indexOf(lucky_current_point));


        // Rotates about the view's center. Fill-after keeps the wheel at the final angle once the
        // animation stops.
        Animation lucky_animation = new RotateAnimation(lucky_current_angle, rotation, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        lucky_animation.setFillEnabled(true);
        lucky_animation.setFillBefore(true);
        lucky_animation.setFillAfter(true);
        // A random duration from 1000 to 3999 ms.
        lucky_animation.setDuration(lucky_random_number.nextInt(3000) + 1000);
        lucky_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Log.e("LLL_select_position", String.valueOf(select_position));
                Log.e("LLL_current_pos", String.valueOf(lucky_current_point.LuckySpin_GetReward()));

                // A win needs the prize's reward value to equal the picked number, not its grid
                // index.
                if (select_position == lucky_current_point.LuckySpin_GetReward()) {

                    dialogcoins();

                } else {
                    not_match_dialog();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        spinner.startAnimation(lucky_animation);

        // Keeping only the remainder (960 becomes 240) makes the next spin start from the angle
        // now on screen rather than snapping back.
        lucky_current_angle = rotation % 360;
    }

    /**
     * A win spends a spin like a mismatch does, but the 200 coins are added only when the done
     * button is pressed.
     */
    private void dialogcoins() {
        try {
            MediaPlayer mediaPlayer_dialog = MediaPlayer.create(LuckyNumberSpinActivity.this, R.raw.dialog);
            mediaPlayer_dialog.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer_dialog.start();

        } catch (Exception e) {

        }

        // The cooldown starts only when more than one spin remains before the decrement. The last
        // spin skips it, so the next tap can go straight to the lock.
        if (daily_limit_number > 1) {
            startTimer2(time1, 1000);
        }

        daily_limit_number = daily_limit_number - 1;
        preferencout.putInt("daily_limit2", daily_limit_number);
        spin_quota.setText(String.valueOf(daily_limit_number));


        dialog = new Dialog(LuckyNumberSpinActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);

        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        LottieAnimationView coin_icon = dialog.findViewById(R.id.coin_icon);
        coin_icon.setAnimation("spin_card.json");
        coin_icon.playAnimation();
        coin_icon.loop(true);

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText("200 Coins added Successfully.");


        (dialog.findViewById(R.id.carddone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardspin.setEnabled(true);

                if (dialog != null) {
                    dialog.dismiss();
                }

                // Example: a stored balance of 400 becomes 600, and the label shows it.
                preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + 200);
                tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
                cardspin.setEnabled(true);

                try {
                    MediaPlayer mediaPlayer_winCoins = MediaPlayer.create(LuckyNumberSpinActivity.this, R.raw.wincoins);
                    mediaPlayer_winCoins.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer_winCoins.start();
                } catch (Exception e) {

                }

                // Runs the shared coin animation with the animation frame and the coin counter
                // view.
                utils.GetCoinAnimation(LuckyNumberSpinActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));
            }
        });
        dialog.show();
    }

    /**
     * Each tick writes to whatever view dialog_wait_message2 holds, so the caller sets that field
     * before starting. A new countdown replaces the one before it.
     */
    public void startTimer(long millisInFuture, long countDownInterval) {
        if (cdt != null) {
            cdt.cancel();
        }
        // Only a wait begun inside the one-hour lock refills the quota, and only its own dialog
        // is closed when it ends.
        final boolean refill = CheckTime_number();
        final Dialog wait_dialog = dialog;
        // The refill check above also overwrites the time field, but millisInFuture was already
        // passed in, so this countdown's length is unaffected.
        cdt = new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {
                String time = StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished);
                dialog_wait_message2.setText("Please try after" + "\n" + time);
            }

            public void onFinish() {
                if (wait_dialog != null && wait_dialog.isShowing()) {
                    wait_dialog.dismiss();
                }


                CountDownTimer cdt = new CountDownTimer(millisInFuture, countDownInterval) {
                    public void onTick(long millisUntilFinished) {
                        preferencout.putBoolean("LuckyCard_daily_Number_limit_More", true);
                        String time = StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished);
                        dialog_wait_message2.setText("Please try after" + "\n" + time);
                    }

                    public void onFinish() {

                    }
                };
                cancel();

                // When the one-hour wait ends, the quota is restored to 10 and persisted.
                if (refill) {
                    daily_limit_number = 10;
                    preferencout.putInt("daily_limit2", daily_limit_number);
                    spin_quota.setText(String.valueOf(daily_limit_number));
                }
            }
        }.start();
    }

    /**
     * Returns true during the hour after the lock stamp in "get_extra_time3" and leaves the
     * remainder in time. Past the hour, time goes negative and it returns false. With no stamp
     * (0), time is left unchanged.
     */
    private boolean CheckTime_number() {
        long lock_start = preferencout.getLong("get_extra_time3", 0);
        if (lock_start > 0) {
            time = TimeUnit.HOURS.toMillis(1) - (getCurrentTime() - lock_start);
            return time >= 0;
        } else {
            return false;
        }
    }

    /**
     * The adapter for the number grid. It tracks one highlighted index and, when that row binds,
     * publishes its parsed number into select_position.
     */
    public class Lucky_number_Adapter extends RecyclerView.Adapter<Lucky_number_Adapter.ViewHolder> {

        ArrayList<String> name;
        /**
         * The index of the highlighted row. It is 0 by default, so "1" stays picked until the
         * player taps another number.
         */
        int selectposition;
        private Typeface tf;

        public Lucky_number_Adapter(Context context, ArrayList<String> name) {

            this.name = name;
        }

        public Lucky_number_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_lucky_number, viewGroup, false));
        }

        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.tv_number.setText(name.get(position));

            // Every other row is reset to the unselected style, because rows are recycled.
            if (selectposition == position) {
                select_position = Integer.parseInt(name.get(selectposition));
                viewHolder.tv_number.setBackground(getResources().getDrawable(R.drawable.lucky_number_bg));
                viewHolder.tv_number.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.tv_number.setBackground(getResources().getDrawable(R.drawable.lucky_number_bg1));
                viewHolder.tv_number.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }


        public int getItemCount() {
            return name.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_number;

            public ViewHolder(View view) {
                super(view);

                tv_number = view.findViewById(R.id.tv_number);

                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Rebinding all rows moves the highlight and updates select_position
                        // through onBindViewHolder.
                        selectposition = getLayoutPosition();
                        notifyDataSetChanged();

                    }
                });
            }
        }
    }

    /**
     * Refreshes the coin label from preferences each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        if (preferencout != null) {
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        super.onResume();
    }

    /**
     * Cancels the wait countdown so its finish does not dismiss dialogs or write the quota after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    /**
     * Delegates to onBackPressed, so the drawer check also applies to this back control.
     */
    public void backclick(View view) {
        onBackPressed();
    }
}
