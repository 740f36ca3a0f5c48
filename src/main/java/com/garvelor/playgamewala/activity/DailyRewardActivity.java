/*
 * Runs the daily bonus screen: two claim buttons credit coins to the reward_coins balance, one at
 * DayPosition times 100 and one at DayPosition times 200, and then lock both for 24 hours. Each
 * click goes through CheckTime first, which compares the saved claim time with now and stores the
 * remaining wait in time; a locked click opens the limit dialog, which counts that wait down
 * through startTimer. Successful claims go through display_dialog, which writes coins, claim time
 * and DayUsed to Preferencout before showing the congratulation dialog. The dialog and timer
 * fields link those dialogs, the countdown and onDestroy.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.StopWatchUtils;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Daily bonus screen. A claim credits coins scaled by the shared DayPosition, then locks further
 * claims for 24 hours from the moment the coins are credited.
 */
public class DailyRewardActivity extends BaseActivity {
    TextView tvcontent,tvname,tvcoin,dialog_wait_message2,dialog_title;
    LinearLayout carddon;
    RelativeLayout gift;
    DrawerLayout drawer_layout;
    /**
     * Shared by every instance of this screen. It scales both claim amounts and the headline, and
     * a value of 0 or below sends a claim to the limit dialog instead of crediting anything.
     */
    public static int DayPosition = 0;
    Preferencout preferencout;
    /**
     * Holds whichever dialog was built last; the done buttons and the countdown's onFinish dismiss
     * through this field.
     */
    Dialog dialog;
    /**
     * Milliseconds of lock left, written by CheckTime only when a claim time is stored, and used
     * as the countdown length.
     */
    long time;
    /**
     * Set once a click lands inside the lock; while true, error_dialog starts a countdown.
     */
    Boolean Display_Timer=false;
    CountDownTimer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyreward);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        FrameLayout unifiedNativeAdView = findViewById(R.id.adsContainer);
        AllCommonAds.NativeAdd(DailyRewardActivity.this, unifiedNativeAdView);
        ViewGroup nativeContainer1 = findViewById(R.id.nativeContainer1);
        AllCommonAds.OnlySdkProductNativeAds(this, nativeContainer1);


        preferencout=new Preferencout(this);
        tvname=findViewById(R.id.tvname);
        tvcoin = findViewById(R.id.tv_coin);
        tvcontent = findViewById(R.id.tvcontent);
        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // Connectivity is checked once here, so the gift button keeps this visibility even if the
        // network changes while the screen is open.
        if (Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        }
        else
        {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // Case-insensitive match: with ads set to off the gift opens MoreActivity,
                // otherwise it shows the SDK dialog ad with the banner image.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(DailyRewardActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(DailyRewardActivity.this, R.drawable.banner);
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
                    startActivity(new Intent(DailyRewardActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(DailyRewardActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(DailyRewardActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(DailyRewardActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(DailyRewardActivity.this, MoreActivity.class));
                }
                // Every item, matched or not, closes the drawer, and returning true marks the
                // selection as handled.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        // Shows the doubled amount as the upper bound, e.g. DayPosition 3 gives Upto 600 Coins,
        // while the plain claim would credit 300.
        tvcontent.setText("Collect Your Free Daily Bouns Upto\n" + (DayPosition * 200) + " Coins");
        View ivcoin = findViewById(R.id.ivcoin);
        Animation flip = AnimationUtils.loadAnimation(this, R.anim.flip);
        ivcoin.startAnimation(flip);

        LinearLayout llcoin = findViewById(R.id.llcoin);
        llcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the receiver's connection state rather than checking the network again;
                // offline, an error toast is shown, retried without the icon flag if the first
                // call throws.
                if (ConnectivityChangeReceiver.isConnected()) {
                    Intent intent = new Intent(DailyRewardActivity.this, WithdrawActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        Toasty.error(DailyRewardActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(DailyRewardActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        if (preferencout != null) {
            // Refreshes the balance from reward_coins, 0 if never stored, each time the screen
            // comes to the foreground.
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        super.onResume();
    }

    /**
     * Plain claim. The lock is checked before connectivity, so a locked user sees the countdown
     * even offline; unlocked and online, DayPosition 3 credits 300 coins, and DayPosition 0 shows
     * the limit dialog, without a countdown unless an earlier locked click already set
     * Display_Timer.
     */
    public void cardbonusclick(View view) {
        if (CheckTime()){
            Display_Timer =true;
            error_dialog();
        }
        else {
            if (ConnectivityChangeReceiver.isConnected()) {

                if (DayPosition> 0) {
                    display_dialog(true,DayPosition * 100);
                }
                else {
                    error_dialog();
                }

            } else {
                AdsManager.alert(DailyRewardActivity.this);
            }
        }
    }

    /**
     * Same checks in the same order as cardbonusclick, but credits DayPosition times 200, e.g. 600
     * for DayPosition 3.
     */
    public void card2xclick(View view) {
        if (CheckTime()){
            Display_Timer =true;
            error_dialog();
        }
        else {
            if (ConnectivityChangeReceiver.isConnected()) {

                if (DayPosition> 0) {
                    display_dialog(true,DayPosition * 200);
                } else {
                    error_dialog();
                }

            } else {
                AdsManager.alert(DailyRewardActivity.this);
            }
        }

    }

    private void display_dialog(boolean iswatchvideo, int coins) {

        try {
            // A null from MediaPlayer.create or a playback failure is swallowed so the dialog
            // still opens; the player releases itself when the sound ends.
            final MediaPlayer Player = MediaPlayer.create(this, R.raw.dialog);
            Player.setOnCompletionListener(MediaPlayer::release);
            Player.start();
        }
        catch (Exception e){}

        dialog = new Dialog(DailyRewardActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        // Stretches the dialog window to fill the screen instead of the style's default size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back and outside taps cannot close it, so the carddone tap is the only way out.
        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        carddon = dialog.findViewById(R.id.carddone);
        FrameLayout unifiedNativeAdView = dialog.findViewById(R.id.adsContainer);
        AllCommonAds.NativeAdd(DailyRewardActivity.this, unifiedNativeAdView);
        dialog_title.setText(coins + " Coins added Successfully.");
        // Coins, DayUsed and the claim time that starts the 24-hour cooldown are stored as soon as
        // the dialog is built, before the user taps.
        preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + coins);
        // This timestamp is what CheckTime later reads, so storing it here starts the 24-hour
        // lock.
        preferencout.putLong("get_extra_time", getCurrentTime());
        preferencout.putInt("DayUsed", DayPosition);
        // DayUsed stores the day just claimed and wraps to 0 after day 7, e.g. claiming with
        // DayPosition 7 leaves DayUsed at 0, while 5 stays 5.
        if (preferencout.getInt("DayUsed",0)==7){
            preferencout.putInt("DayUsed", 0);
        }
        tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));

        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


                try {
                    final MediaPlayer Player = MediaPlayer.create(DailyRewardActivity.this, R.raw.wincoins);
                    Player.setOnCompletionListener(MediaPlayer::release);
                    Player.start();
                }
                catch (Exception e){}
                // After the dialog closes and the win sound starts, utils.GetCoinAnimation is
                // given the animation frame and the llcoin balance view.
                utils.GetCoinAnimation(DailyRewardActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));
            }
        });
        dialog.show();


    }

    /**
     * Shows the limit dialog. It is reached both from a locked click and from a claim with
     * DayPosition 0 or below; the wait message is made visible either way, but only gets text once
     * a countdown ticks.
     */
    private void error_dialog() {

        dialog = new Dialog(DailyRewardActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setText("Sorry!\n Daily Reward Limit is over");
        dialog_wait_message2.setVisibility(View.VISIBLE);
        FrameLayout unifiedNativeAdView = dialog.findViewById(R.id.adsContainer);
        AllCommonAds.NativeAdd(DailyRewardActivity.this, unifiedNativeAdView);
        if (Display_Timer){
            // Counts down from the remaining lock CheckTime left in time, ticking each second.
            startTimer(time, 1000);
        }
        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing the dialog stops the countdown so its ticks no longer write into the
                // closed dialog's views.
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        dialog.show();

    }

    /**
     * The timer is kept in timer, so closing the limit dialog or leaving the screen cancels it;
     * it ticks once per intervalInMills.
     */
    public void startTimer(final long totalTimeInMills, final long intervalInMills) {

        timer = new CountDownTimer(totalTimeInMills, intervalInMills) {

            public void onTick(long timeRemaining) {

                // Each tick rewrites the wait message with the remaining time as formatted by
                // StopWatchUtils.
                String text = StopWatchUtils.formatMilliSecondsToTime(timeRemaining);
                dialog_wait_message2.setText("Please try after" + "\n" + text);
            }

            public void onFinish() {
                // When the lock runs out, the dialog in the shared field is closed if it is still
                // up and the text is set to zero.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog_wait_message2.setText("00:00:00");
                cancel();
            }

        }.start();
    }

    /**
     * Returns true while the last claim is under 24 hours old, and on that path leaves the
     * remaining wait in time.
     */
    private boolean CheckTime() {
        long lastClaimTime = preferencout.getLong("get_extra_time", 0);
        long currentTime = 0;
        long diff = 0;
        // 0 is the default when no claim was ever made, which means the user is never locked
        // out.
        if (lastClaimTime > 0) {
            currentTime = getCurrentTime();
            final long period = TimeUnit.HOURS.toMillis(24);
            long difference = currentTime - lastClaimTime;
            // Worked case: a claim 10 hours ago gives difference 36,000,000 ms and diff 86,400,000
            // minus that, 50,400,000 ms, so 14 hours are left and true is returned; a claim 25
            // hours ago makes diff negative and the method returns false.
            diff = period - difference;
            time =diff;
            // A diff of exactly 0 still counts as locked.
            if (diff >= 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it; otherwise back is handed to the ad SDK's back
        // handler.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);

        }
    }


    /**
     * Wall-clock milliseconds since the epoch, the same scale for the stored claim time and the
     * comparison in CheckTime.
     */
    private long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * Has the public void (View) shape that layout click attributes need, and takes the same path
     * as the back key.
     */
    public void backclick(View view) {
        onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking into this screen's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
