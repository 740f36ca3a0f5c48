/*
 * Runs a scratch-card reward screen. A cover view hides a ScratchCard until the player taps it,
 * and scratching more than half of the card shows a prize of 150 to 250 coins. That prize is added
 * to the stored "reward_coins" balance when the reward dialog is closed. A persisted quota in
 * "daily_limit3" caps the cards: tapping with an empty quota stamps "get_extra_time4" and starts a
 * one-hour lockout, and a wait countdown started during that hour refills the quota to 10 when it
 * finishes. Between cards a roughly 30-second cooldown toggles utils.CHack3, and a separate
 * 30-minute wait gates a bonus of 3 cards; every wait compares wall-clock milliseconds with
 * timestamps kept in Preferencout.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.StopWatchUtils;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.Views.ScratchCard;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.robinhood.ticker.TickerView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ScratchCouponActivity extends BaseActivity {
    /**
     * scratch_quota shows the remaining card count and tvTime the cooldown seconds; onCreate
     * limits both tickers to digits.
     */
    public TickerView scratch_quota, tvTime;
    RelativeLayout rlmain1;
    /**
     * time holds the milliseconds left in whichever wait was checked last, since CheckTime,
     * CheckTimeForAds and the empty-quota branch of the touch handler all overwrite it; time1 is
     * the card cooldown length, computed once by CheckTime2 in onCreate.
     */
    long time, time1;
    /**
     * Shared by error_dialog, error_dialog1, DialogFlipMoreAds and error_dialog101; each call
     * replaces it, and the wait countdown's finish dismisses whichever dialog it holds at that
     * moment.
     */
    Dialog dialog;
    /**
     * The running wait countdown, so that a new one replaces the old and onDestroy stops it.
     */
    CountDownTimer waitTimer;
    /**
     * dialog_wait_message2 belongs to the last error_dialog or error_dialog101 shown, and the wait
     * countdown writes its remaining time into that view.
     */
    TextView dialog_wait_message2, dialog_title, tvcoin;
    Preferencout preferencout;
    private ScratchCard mScratchCard;
    /**
     * When true, error_dialog and error_dialog101 start the wait countdown; every path that calls
     * them sets it first, and nothing sets it back to false.
     */
    Boolean Display_Timer_Number = false;
    LinearLayout carddon;
    /**
     * In-memory copy of the card quota; each change is written back to the "daily_limit3"
     * preference so it survives restarts.
     */
    int daily_limit3 = 0;
    /**
     * Prize bounds, inclusive: nextInt((max - min) + 1) + min is nextInt(101) + 150, which yields
     * 150 through 250.
     */
    int max = 250, min = 150;
    Random randomGenerator = new Random();
    RelativeLayout gift;
    DrawerLayout drawer_layout;

    @Override
    public void onBackPressed() {
        // Back first closes an open navigation drawer; otherwise the press goes to the back
        // interstitial helper instead of super.onBackPressed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(ScratchCouponActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchcoupon);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard),findViewById(R.id.bannerLayout));
        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // The gift button is shown only when a network is available at creation; its visibility is
        // not updated later.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        }else {
            gift.setVisibility(View.GONE);
        }
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // With ads switched off the gift opens MoreActivity, otherwise it shows the SDK
                // dialog ad.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")){
                    startActivity(new Intent(ScratchCouponActivity.this, MoreActivity.class));
                } else{
                    AllCommonAds.SdkDialogAds(ScratchCouponActivity.this, R.drawable.banner);
                }
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        int menuId = menuItem.getItemId();
                        if (menuId == R.id.home) {
                            startActivity(new Intent(ScratchCouponActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                        } else if (menuId == R.id.rate) {
                            Common.RateUs(ScratchCouponActivity.this);
                        } else if (menuId == R.id.share) {
                            Common.ShareApp(ScratchCouponActivity.this);
                        } else if (menuId == R.id.privacy) {
                            Common.privacypolicy(ScratchCouponActivity.this);
                        } else if (menuId == R.id.more) {
                            startActivity(new Intent(ScratchCouponActivity.this, MoreActivity.class));
                        }
                        // Close drawer
                        drawer_layout.closeDrawer(GravityCompat.START);

                        return true;
                    }
                });
        findViewById(R.id.icn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        preferencout = new Preferencout(ScratchCouponActivity.this);
        tvTi2 = findViewById(R.id.tvTi2);
        rlmain1 = findViewById(R.id.rlmain1);
        tvcoin = findViewById(R.id.tv_coin);
        rl_spin_more = findViewById(R.id.rl_spin_more);
        tvTime = findViewById(R.id.tvTime);
        tvTime.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));
        tvTime.setCharacterLists("0123456789");
        scratch_quota = findViewById(R.id.scratch_quota);
        scratch_quota.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));
        scratch_quota.setCharacterLists("0123456789");
        tvscratchcoin1 = findViewById(R.id.tvscratchcoin1);
        mScratchCard = findViewById(R.id.scratchCard);

        Animation flipAnimation = AnimationUtils.loadAnimation(this,
                R.anim.flip);
        findViewById(R.id.ivcoin).startAnimation(flipAnimation);

        // Stamps the start of the 30-second window so that CheckTime2 computes time1 as nearly the
        // full 30000 ms; time1 is not recomputed later, so every card cooldown in this activity
        // lasts about that long.
        preferencout.putLong("get_extra_time10", getCurrentTime());

        CheckTime2();

        // Rolls the prize for the first card; this shared value is what display_dialog receives
        // when the card is revealed.
        AdsManager.scratchcoins = randomGenerator.nextInt((max - min) + 1) + min;
        tvscratchcoin1.setText(String.valueOf(AdsManager.scratchcoins));

        // During the one-hour lockout the card stays covered and the timer flag is set, so the
        // next tap shows the lockout dialog with a countdown.
        if (CheckTime()) {
            rlmain1.setVisibility(View.VISIBLE);
            mScratchCard.setVisibility(View.GONE);
            daily_limit3 = preferencout.getInt("daily_limit3", 0);
            scratch_quota.setText(String.valueOf(daily_limit3));
            Display_Timer_Number = true;
        } else {
            // A first-time player, or one whose quota is 0 after error_dialog set "isnew2" back to
            // true, gets 10 cards; the flag is then cleared so an empty quota is not refilled here
            // again until error_dialog or error_dialog101 sets it.
            if (preferencout.getInt("daily_limit3", 0) == 0) {
                if (preferencout.getBoolean("isnew2", true)) {
                    preferencout.putBoolean("isnew2", false);
                    preferencout.putInt("daily_limit3", 10);
                    daily_limit3 = preferencout.getInt("daily_limit3", 0);
                    scratch_quota.setText(String.valueOf(daily_limit3));
                }
            }
            daily_limit3 = preferencout.getInt("daily_limit3", 0);
            scratch_quota.setText(String.valueOf(daily_limit3));
        }
        // Each tap on the cover picks one outcome: the lockout dialog, the cooldown dialog while
        // utils.CHack3 is false, or revealing the scratch card if the quota is positive. Returning
        // false leaves the touch unconsumed.
        rlmain1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (CheckTime()) {
                        daily_limit3 = preferencout.getInt("daily_limit3", 0);
                        scratch_quota.setText(String.valueOf(daily_limit3));
                        Display_Timer_Number = true;
                        error_dialog();
                    } else {
                        if (!utils.CHack3) {
                            rlmain1.setVisibility(View.VISIBLE);
                            mScratchCard.setVisibility(View.GONE);
                            error_dialog1(tvTime.getText().toString());
                        } else {
                            // With the quota at zero the tap starts the lockout: the stamp just
                            // written makes time about one hour, 3600000 ms minus the few
                            // milliseconds between the two clock reads, and error_dialog counts it
                            // down.
                            if (daily_limit3 > 0) {
                                rlmain1.setVisibility(View.GONE);
                                mScratchCard.setVisibility(View.VISIBLE);
                            } else {
                                daily_limit3 = 0;
                                preferencout.putInt("daily_limit3", daily_limit3);
                                preferencout.putLong("get_extra_time4", getCurrentTime());
                                Display_Timer_Number = true;
                                long lockoutStart = preferencout.getLong("get_extra_time4", 0);
                                time = ONE_HOUR_IN_MILLIS - (getCurrentTime() - lockoutStart);
                                error_dialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the handler is printed and swallowed, so the tap simply has
                    // no effect.
                    e.printStackTrace();
                }
                return false;
            }
        });

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // Only a reveal of more than half the card counts; smaller scratches are ignored.
                if (visiblePercent > 0.5) {
                    try {
                        if (CheckTime()) {
                            daily_limit3 = preferencout.getInt("daily_limit3", 0);
                            scratch_quota.setText(String.valueOf(daily_limit3));
                            Display_Timer_Number = true;
                            error_dialog();
                        } else {
                            // A reveal while CHack3 is false does nothing, so a card uncovered
                            // during the cooldown pays nothing.
                            if (utils.CHack3) {
                                if (daily_limit3 > 0) {
                                    if (visiblePercent > 0.3) {
                                        mScratchCard.setVisibility(View.GONE);
                                        // display_dialog decrements the quota and may start the
                                        // cooldown; the coins are credited only when its dialog is
                                        // closed.
                                        display_dialog(AdsManager.scratchcoins);
                                    }
                                } else {
                                    // With no cards left the reveal pays nothing and only stamps
                                    // the lockout start, without showing a dialog.
                                    daily_limit3 = 0;
                                    preferencout.putInt("daily_limit3", daily_limit3);
                                    preferencout.putLong("get_extra_time4", getCurrentTime());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // While the 30-minute wait since the last bonus runs, the button shows the wait dialog;
        // otherwise it offers 3 more cards.
        rl_spin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The withdraw screen opens only when the connectivity receiver reports a
                // connection.
                if (ConnectivityChangeReceiver.isConnected()) {
                    startActivity(new Intent(ScratchCouponActivity.this, WithdrawActivity.class));
                } else {
                    // If the Toasty call with the icon flag throws, the overload without that flag
                    // is tried instead.
                    try {
                        Toasty.error(ScratchCouponActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(ScratchCouponActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Returns true while less than 30 minutes have passed since the last bonus claim, leaving the
     * remainder in time; for example a claim 10 minutes ago gives time = 1200000 ms and true. With
     * no stored claim it returns false and leaves time unchanged.
     */
    private boolean CheckTimeForAds() {
        long lastpostedtime = preferencout.getLong("Get_coin_limit_For_Scratch_Ads", 0);
        if (lastpostedtime <= 0) {
            return false;
        }
        time = TimeUnit.MINUTES.toMillis(30) -
                (getCurrentTime() - lastpostedtime);
        return time >= 0;
    }

    /**
     * Cooldown dialog shown for taps while utils.CHack3 is false; back presses do not cancel it,
     * and only the carddone view closes it.
     */
    private void error_dialog1(String secondsLeft) {
        dialog = new Dialog(ScratchCouponActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setTextSize(15);
        dialog_title.setText("Please wait until 30 seconds to finish.");

        AllCommonAds.NativeAdd(ScratchCouponActivity.this, dialog.findViewById(R.id.adsContainer));

        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs the cooldown between cards. Every tick sets utils.CHack3 false, which blocks taps and
     * reveals, and shows whole seconds left, so 29500 ms shows 29; the finish sets CHack3 true,
     * clears and covers the card and rolls the next prize.
     */
    public void startTimer2(long maxTimeInMilliseconds, long decrementTimeInterval) {
        new CountDownTimer(maxTimeInMilliseconds, decrementTimeInterval) {
            public void onTick(long millisUntilFinished) {
                utils.CHack3 = false;
                tvTime.setText("" + (millisUntilFinished / 1000));
                tvTi2.setText("" + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                utils.CHack3 = true;
                mScratchCard.clearCanvas();
                rlmain1.setVisibility(View.VISIBLE);
                mScratchCard.setVisibility(View.GONE);
                AdsManager.scratchcoins = randomGenerator.nextInt((max - min) + 1) + min;
                tvscratchcoin1.setText(String.valueOf(AdsManager.scratchcoins));
                tvTime.setText("0");
            }
        }.start();
    }

    /**
     * Returns whether the 30-second window stamped in "get_extra_time10" is still open and sets
     * time1 to what is left of it; onCreate calls it right after the stamp, so time1 is close to
     * 30000.
     */
    private boolean CheckTime2() {
        long lastpostedtime = preferencout.getLong("get_extra_time10", 0);
        if (lastpostedtime <= 0) {
            return false;
        }
        time1 = ONE_Limit_IN_MILLIS - (getCurrentTime() - lastpostedtime);
        return time1 >= 0;
    }

    /**
     * Lockout dialog. It sets "isnew2" back to true so onCreate can refill an empty quota later,
     * and when Display_Timer_Number is set it counts down the time field, which callers set
     * through CheckTime or the empty-quota branch just before.
     */
    private void error_dialog() {
        dialog = new Dialog(ScratchCouponActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        LinearLayout carddone = dialog.findViewById(R.id.carddone);
        dialog_title.setTextSize(15);
        dialog_wait_message2.setTextSize(20);
        dialog_title.setText("Sorry !" + "\n" + " You Don't have enough" + "\n" + " scratch cards left.");
        AllCommonAds.NativeAdd(ScratchCouponActivity.this, dialog.findViewById(R.id.adsContainer));
        preferencout.putBoolean("isnew2", true);
        if (Display_Timer_Number) {
            startTimer(time, 1000);
        }
        carddone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the reward for one revealed card: hides the card, then decrements and saves the quota
     * at once, but credits finalcash to "reward_coins" only when the player taps carddone.
     */
    private void display_dialog(int finalcash) {
        MediaPlayer player;
        // The sound is optional: a failure to create or start the player is ignored, and the
        // player releases itself when playback completes.
        try {
            player = MediaPlayer.create(ScratchCouponActivity.this, R.raw.dialog);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception ignored) {
        }
        Dialog rewardDialog = new Dialog(ScratchCouponActivity.this, R.style.NewDialog);
        rewardDialog.setContentView(R.layout.dialog_congratulation);
        rewardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rewardDialog.setCancelable(false);
        AllCommonAds.NativeAdd(ScratchCouponActivity.this, rewardDialog.findViewById(R.id.adsContainer));
        TextView rewardTitle;
        rewardTitle = rewardDialog.findViewById(R.id.dialog_title);
        LinearLayout carddone = rewardDialog.findViewById(R.id.carddone);
        mScratchCard.setVisibility(View.GONE);
        rlmain1.setVisibility(View.VISIBLE);
        // The cooldown starts only when cards remain after this one; a quota of 1 drops to 0
        // without starting a cooldown.
        if (daily_limit3 > 1) {
            startTimer2(time1, 1000);
        }
        rewardTitle.setText(finalcash + " Coins added Successfully.");
        daily_limit3 = daily_limit3 - 1;
        preferencout.putInt("daily_limit3", daily_limit3);
        scratch_quota.setText(String.valueOf(daily_limit3));

        // finalcash was fixed when the dialog opened, so a prize re-rolled by a timer before this
        // tap does not change the amount credited.
        carddone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardDialog != null) rewardDialog.dismiss();
                // Clears the scratched card and makes it visible again for the next card.
                mScratchCard.clearCanvas();
                mScratchCard.setVisibility(View.VISIBLE);
                preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + finalcash);
                tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
                rewardDialog.dismiss();
                MediaPlayer mp;
                try {
                    mp = MediaPlayer.create(ScratchCouponActivity.this, R.raw.wincoins);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                } catch (Exception ignored) {
                }
                utils.GetCoinAnimation(ScratchCouponActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));
            }
        });
        rewardDialog.show();
    }

    /**
     * Counts down in dialog_wait_message2. On finish, it closes the dialog, rolls a new prize and,
     * when it was started inside the one-hour lockout, resets the quota to 10.
     */
    public void startTimer(long maxTimeInMilliseconds, long decrementTimeInterval) {
        // Cancels a running wait so two countdowns do not write to the same message view at once.
        if (waitTimer != null)
            waitTimer.cancel();
        // Whether the lockout is active is captured now, not at finish, so a wait started outside
        // the lockout, such as the bonus wait, does not refill. CheckTime also overwrites the time
        // field here, but the duration was already passed in.
        final boolean refill = CheckTime();
        waitTimer = new CountDownTimer(maxTimeInMilliseconds, decrementTimeInterval) {
            public void onTick(long millisUntilFinished) {
                // Writes to whichever view dialog_wait_message2 holds at each tick, normally the
                // one from the dialog that started this wait.
                dialog_wait_message2.setText(StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished));
            }

            public void onFinish() {
                // Sets "LuckyCard_daily_Scratch_limit_More"; claiming the bonus in
                // DialogFlipMoreAds sets it back to false.
                preferencout.putBoolean("LuckyCard_daily_Scratch_limit_More", true);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                AdsManager.scratchcoins = randomGenerator.nextInt((max - min) + 1) + min;
                tvscratchcoin1.setText(String.valueOf(AdsManager.scratchcoins));
                mScratchCard.clearCanvas();
                new CountDownTimer(maxTimeInMilliseconds, decrementTimeInterval) {

                    public void onTick(long millisUntilFinished) {
                        dialog_wait_message2.setText(StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished));
                    }

                    public void onFinish() {
                        mScratchCard.clearCanvas();
                        AdsManager.scratchcoins = randomGenerator.nextInt((max - min) + 1) + min;
                        tvscratchcoin1.setText(String.valueOf(AdsManager.scratchcoins));

                    }
                };
                cancel();
                // A lockout wait of about one hour ends here and restores the quota to 10, both in
                // memory and in the preference.
                if (refill) {
                    daily_limit3 = 10;
                    preferencout.putInt("daily_limit3", daily_limit3);
                    scratch_quota.setText(String.valueOf(daily_limit3));
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the wait countdown so it does not update the views of a destroyed activity.
        if (waitTimer != null)
            waitTimer.cancel();
        super.onDestroy();
    }

    /**
     * Returns true during the one-hour lockout that starts at "get_extra_time4" and sets time to
     * what remains; a stamp 40 minutes ago gives time = 1200000 ms and true, one 70 minutes ago
     * gives a negative time and false. With no stamp it returns false and leaves time unchanged.
     */
    private boolean CheckTime() {
        long lastpostedtime = preferencout.getLong("get_extra_time4", 0);
        if (lastpostedtime <= 0) {
            return false;
        }
        time = ONE_HOUR_IN_MILLIS - (getCurrentTime() - lastpostedtime);
        return time >= 0;
    }

    TextView tvTi2;
    /**
     * Lockout length, 3600000 ms.
     */
    private static final long ONE_HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1);
    /**
     * Card cooldown window, 30000 ms, applied through time1.
     */
    private static final long ONE_Limit_IN_MILLIS = TimeUnit.SECONDS.toMillis(30);
    TextView tvscratchcoin1;

    /**
     * Wall-clock milliseconds since the epoch, on the same scale as the stored timestamps, so
     * changing the device clock shifts every wait.
     */
    private long getCurrentTime() {
        return new Date().getTime();
    }

    @Override
    public void onResume() {
        // Refreshes the coin balance from the preference each time the activity resumes.
        if (preferencout != null)
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        super.onResume();
    }

    /**
     * Bonus dialog that only btn_close can close. That tap adds 3 cards, so a quota of 2 becomes
     * 5, and stamps "Get_coin_limit_For_Scratch_Ads" to start the next 30-minute wait.
     */
    private void DialogFlipMoreAds() {
        dialog = new Dialog(ScratchCouponActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_flip_more_ads);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        Button btnClose = dialog.findViewById(R.id.btn_close);
        TextView dialog_message = dialog.findViewById(R.id.reward_text);
        dialog_message.setText("3 Scratch Added Enjoy.");

        AllCommonAds.NativeAdd(ScratchCouponActivity.this, dialog.findViewById(R.id.adsContainer));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daily_limit3 = daily_limit3 + 3;
                preferencout.putInt("daily_limit3", daily_limit3);
                scratch_quota.setText(String.valueOf(daily_limit3));
                preferencout.putBoolean("LuckyCard_daily_Scratch_limit_More", false);
                dialog.dismiss();
                preferencout.putLong("Get_coin_limit_For_Scratch_Ads", getCurrentTime());

            }
        });
        dialog.show();
    }

    private RelativeLayout rl_spin_more;

    /**
     * Bonus wait dialog; back presses do not cancel it, and only the carddone view closes it.
     */
    private void error_dialog101() {
        dialog = new Dialog(ScratchCouponActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText("Wait For Sometime");
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_wait_message2.setText("You Don't have enough spins left.");

        AllCommonAds.NativeAdd(ScratchCouponActivity.this, dialog.findViewById(R.id.adsContainer));

        if (Display_Timer_Number) {
            // Marks the quota for refill in onCreate, as error_dialog does.
            preferencout.putBoolean("isnew2", true);
            // time was just set by CheckTimeForAds, so this counts down the rest of the ad wait.
            // When it ends, startTimer leaves the quota as it is.
            startTimer(time, 1000);
        }
        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
