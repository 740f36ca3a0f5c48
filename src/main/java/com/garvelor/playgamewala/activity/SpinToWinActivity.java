/*
 * Runs a lucky-wheel screen where each spin uses up one spin from a quota stored in Preferencout
 * and, once its prize dialog is closed, adds a randomly weighted coin prize to the "reward_coins"
 * total. A tap on the spin button goes through the one-hour lock check (CheckTime), then the
 * 30-second cooldown flag utils.CHack, then connectivity and quota, before LuckySpin_Win animates
 * the wheel and dialogCoins takes one spin off the quota and credits the prize. Wait dialogs read
 * the shared `time` field, which CheckTime or CheckTimeForAds must fill just before the dialog
 * opens. The dialog field is reused by every popup, so handlers that must close a particular popup
 * keep their own reference to it. A separate button grants three extra spins at most once every 30
 * minutes.
 */
package com.garvelor.playgamewala.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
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

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.StopWatchUtils;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.Views.LuckySpinValue;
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

public class SpinToWinActivity extends BaseActivity
{

    RelativeLayout gift;
    Dialog dialog;
    CountDownTimer cTimer;
    /**
     * Prize table for the wheel; a prize's position in this list fixes which segment the wheel
     * stops on, so its order must match the wheel image. Being static, it is shared by every
     * instance of this screen.
     */
    private static List<LuckySpinValue> lucky_rewards_prize = new ArrayList<>(LuckySpinValue.LuckySpin_GetPrize());
    /**
     * Prize picked by the last spin; dialogCoins reads it both for the message and for the coins
     * it credits.
     */
    private static LuckySpinValue lucky_current_point;

    /**
     * Angle in degrees, kept in 0..359, at which the wheel came to rest, so the next rotation
     * starts from where the last one stopped.
     */
    private float lucky_current_angle = 0;
    private Random lucky_random_number = new Random();

    ImageView iv_spin_wheel;

    ImageView image_view_spin_background, cardspin;
    TickerView tvTime;
    TickerView spin_quota;
    DrawerLayout drawer_layout;
    TextView dialog_title, dialog_wait_message2, tvcoin, tvname;
    LinearLayout carddon;
    Preferencout preferencout;
    /**
     * When true, error_dialog and error_dialog101 start the visible countdown; the spin tap resets
     * it to false before deciding.
     */
    Boolean Display_Timer = false;
    /**
     * In-memory copy of the spin quota; every change is also written to the "daily_limit"
     * preference so it survives restarts.
     */
    int daily_limit = 0;
    Animation flip;
    RelativeLayout rl_spin_more;
    Context context;

    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer; only with the drawer closed does it go to the
        // back-interstitial call.
        if (drawer_layout.isDrawerOpen(GravityCompat.START))
        {
            drawer_layout.closeDrawer(Gravity.LEFT);
        }
        else
        {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spintowin);
        gift = findViewById(R.id.gift);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer));

        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard),findViewById(R.id.bannerLayout));

        AppPrefrence appPrefrence = new AppPrefrence(this);


        gift = findViewById(R.id.gift);

        drawer_layout = findViewById(R.id.drawer_layout);

        // Connectivity is checked once here, so the gift button keeps the visibility it had when
        // the screen was created.
        if (Common.isNetworkConnected(this))
            gift.setVisibility(View.VISIBLE);
        else
            gift.setVisibility(View.GONE);


        gift.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void performClick(View v)
            {

                // The ads switch from AppPrefrence picks the target: "off" (any case) opens
                // MoreActivity, any other value shows the SDK dialog ad.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off"))
                {

                    startActivity(new Intent(SpinToWinActivity.this, MoreActivity.class));
                }
                else
                {
                    AllCommonAds.SdkDialogAds(SpinToWinActivity.this,R.drawable.banner);
                }
            }
        });

        NavigationView nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(MenuItem item)
            {
                // Every menu choice, including an unmatched id, falls through to closing the
                // drawer, and returning true marks the item as handled.
                switch (item.getItemId())
                {

                    case R.id.home:
                        startActivity(new Intent(SpinToWinActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));

                        break;

                    case R.id.rate:
                        Common.RateUs(SpinToWinActivity.this);
                        break;

                    case R.id.share:
                        Common.ShareApp(SpinToWinActivity.this);

                        break;

                    case R.id.privacy:
                        Common.privacypolicy(SpinToWinActivity.this);

                        break;

                    case R.id.more:
                        startActivity(new Intent(SpinToWinActivity.this, MoreActivity.class));
                        break;


                }

                drawer_layout.closeDrawer(GravityCompat.START);

                return true;

            }
        });

        ImageView icn_menu = findViewById(R.id.icn_menu);
        icn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        iv_spin_wheel = findViewById(R.id.iv_abhinay_spin_wheel);
        rl_spin_more = findViewById(R.id.rl_spin_more);
        image_view_spin_background = findViewById(R.id.image_view_spin_background);
        cardspin = findViewById(R.id.cardspin);

        // The background turns once every 5 seconds around its own centre and repeats without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        image_view_spin_background.startAnimation(rotateAnimation);


        tvTime = findViewById(R.id.tvTime);
        // Only digits are given to the tickers, so they roll digit by digit when the quota or the
        // countdown changes.
        tvTime.setCharacterLists("0123456789");
        spin_quota = findViewById(R.id.spin_quota);
        spin_quota.setCharacterLists("0123456789");

        tvTime.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));
        spin_quota.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));

        context = this;

        preferencout = new Preferencout(this);
        tvname = findViewById(R.id.tvname);
        tvcoin = findViewById(R.id.tv_coin);


        // Stores the moment this screen was opened under "get_extra_time8".
        preferencout.putLong("get_extra_time8", getCurrentTime());


        Animation animzoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout_animation);
        final Animation animzoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin_animation);

        // Each zoom animation starts the other when it ends, so the spin button pulses in and out
        // for as long as the screen lives.
        cardspin.startAnimation(animzoomin);

        // Zoom in and out of the spin button alternately, forever
        animzoomin.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                cardspin.startAnimation(animzoomout);

            }
        });

        animzoomout.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                cardspin.startAnimation(animzoomin);

            }
        });

        // Restores the quota at startup. Inside the lock the saved value, normally 0, is shown. On
        // the very first run 10 spins are given. Otherwise a saved 0 with "isnew" true is refilled
        // to 10. For example, if the quota ran out and its wait dialog set "isnew", reopening
        // after the hour has passed shows 10.
        if (CheckTime())
        {
            daily_limit = preferencout.getInt("daily_limit", 0);
            spin_quota.setText(String.valueOf(daily_limit));
            Display_Timer = true;
        }
        else
        {
            if (!preferencout.getBoolean("isfirst", false))
            {
                preferencout.putInt("daily_limit", 10);
                daily_limit = preferencout.getInt("daily_limit", 0);
                spin_quota.setText(String.valueOf(daily_limit));
                preferencout.putBoolean("isfirst", true);
            }
            else
            {

                // "isnew" defaults to true and is cleared here, so a stored 0 is refilled only
                // once until a wait dialog sets the flag again.
                if (preferencout.getInt("daily_limit", 0) == 0 &&
                        preferencout.getBoolean("isnew", true))
                {
                    preferencout.putBoolean("isnew", false);
                    preferencout.putInt("daily_limit", 10);

                    daily_limit = preferencout.getInt("daily_limit", 0);
                    spin_quota.setText(String.valueOf(daily_limit));

                }

                daily_limit = preferencout.getInt("daily_limit", 0);
                spin_quota.setText(String.valueOf(daily_limit));

            }
        }


        flip = AnimationUtils.loadAnimation(this, R.anim.flip);

        findViewById(R.id.ivcoin).startAnimation(flip);


        cardspin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Cleared so that a wait dialog opened in this tap shows a countdown only when one
                // of the branches below sets it.
                Display_Timer = false;

                // While the one-hour lock runs, the tap only shows the wait dialog with the
                // remaining time that CheckTime just put in `time`.
                if (CheckTime())
                {
                    daily_limit = preferencout.getInt("daily_limit", 0);
                    spin_quota.setText(String.valueOf(daily_limit));
                    Display_Timer = true;
                    error_dialog();
                }
                else
                {

                    // utils.CHack is false while the 30-second cooldown from startTimer2 is
                    // running, and such taps get the cooldown dialog instead.
                    if (utils.CHack)
                    {
                        // Disabled until a dialog's Done button, the prize dialog's Done or the
                        // offline toast re-enables it, so a second tap cannot overlap a spin.
                        cardspin.setEnabled(false);

                        // The first tap handled while AdsManager.isfirst is set takes this branch
                        // and clears the flag, so every later tap uses the branches below.
                        if (AdsManager.isfirst)
                        {
                            AdsManager.isfirst = false;

                            if (!ConnectivityChangeReceiver.isConnected()) {
                                    cardspin.setEnabled(true);
                                    // Toasty is first called with its icon flag; if that throws,
                                    // the same message is shown through the call without the icon.
                                    try {
                                        Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                                    } catch (Exception e) {
                                        Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            else {
                                // With no spins left, the lock starts now: storing the time makes
                                // CheckTime return true for the next hour, both on later taps and
                                // at the next startup.
                                if (daily_limit <= 0) {


                                    daily_limit = 0;
                                    preferencout.putInt("daily_limit", daily_limit);

                                    preferencout.putLong("get_extra_time2", getCurrentTime());
                                    Display_Timer = true;

                                    final long time_spin = preferencout.getLong("get_extra_time2", 0);
                                    // Since the start was stored a moment ago, `time` comes out at
                                    // just under one hour, about 3,600,000 ms, which the wait
                                    // dialog counts down.
                                    time = TimeUnit.HOURS.toMillis(1) -
                                            (getCurrentTime() - time_spin);
                                    error_dialog();

                                    } else
                                        {
                                    if (CheckTime()) {
                                        Display_Timer = true;
                                    } else {
                                        LuckySpin_Win();
                                    }
                                }
                            }
                        }


                        else if (!ConnectivityChangeReceiver.isConnected()) {
                                cardspin.setEnabled(true);
                                Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT, true).show();

                            }
                            else{
                            // Later taps spin only while the quota is positive; otherwise they
                            // start the one-hour lock exactly as the first-tap branch does.
                            if (daily_limit > 0) {
                                LuckySpin_Win();
                            }

                            else {
                                daily_limit = 0;
                                preferencout.putInt("daily_limit", daily_limit);
                                preferencout.putLong("get_extra_time2", getCurrentTime());
                                Display_Timer = true;

                                final long time_spin = preferencout.getLong("get_extra_time2", 0);
                                time = TimeUnit.HOURS.toMillis(1) -
                                        (getCurrentTime() - time_spin);
                                error_dialog();}
                        }
                        }
                    else
                    {
                        error_dialog1();
                    }


            }
            }
        });
        // Extra spins are offered once per 30 minutes. Inside that window the wait dialog counts
        // down the remainder that CheckTimeForAds has just put in `time`.
        rl_spin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckTimeForAds())
                {
                    Display_Timer = true;
                    error_dialog101();
                }
                else
                {
                    DialogFlipMoreAds();
                }

            }
        });

        LinearLayout llcoin = findViewById(R.id.llcoin);

        llcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // The withdraw screen opens only when connected; offline, a toast is shown
                // instead, again with a fallback call that has no icon.
                if (!ConnectivityChangeReceiver.isConnected()) {

                        try {
                            Toasty.error(SpinToWinActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                        } catch (Exception e) {
                            Toasty.error(SpinToWinActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }

                    } else {


                    startActivity(new Intent(SpinToWinActivity.this, WithdrawActivity.class));}

            }
        });


    }

    /**
     * Shown for taps made during the 30-second cooldown. It has no countdown of its own, because
     * tvTime already shows the seconds left, and its Done button turns the spin button back on.
     */
    private void error_dialog1()
    {

        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        TextView dialog_title_view = dialog.findViewById(R.id.dialog_title);
        dialog_title_view.setText("Wait For Sometime");
        dialog_title = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setTextSize(15);
        dialog_title.setText("Please wait until 30 seconds to finish.");
        AllCommonAds.NativeAdd(this,dialog.findViewById(R.id.adsContainer));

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
     * Wait dialog for an empty quota or an active lock. When Display_Timer is set it marks "isnew"
     * so that the next startup after the lock can refill 10 spins, then counts down `time`.
     * dialog_wait_message2 is assigned before startTimer because the ticks write into it.
     */
    private void error_dialog()
    {

        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText("Wait For Sometime");
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_wait_message2.setText("You Don't have enough spins left.");
        AllCommonAds.NativeAdd(this,dialog.findViewById(R.id.adsContainer));

        if (Display_Timer)
        {
            preferencout.putBoolean("isnew", true);
            startTimer(time, 1000);
        }


        // Done only closes the popup and turns the spin button back on; the countdown keeps
        // running and can still refill the quota when it ends.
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
     * Same wait dialog as error_dialog, used by the extra-spins button while its 30-minute window
     * is running. Its countdown refills the quota only if the one-hour spin lock is also active
     * when it starts.
     */
    private void error_dialog101()
    {

        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText("Wait For Sometime");
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_wait_message2.setText("You Don't have enough spins left.");
        AllCommonAds.NativeAdd(this,dialog.findViewById(R.id.adsContainer));

        if (Display_Timer)
        {
            preferencout.putBoolean("isnew", true);
            startTimer(time, 1000);
        }


        // Kept locally because a popup opened later takes over the dialog field, and Done must
        // close this one.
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
     * Plays the spin sound, picks a prize by weight, and turns the wheel so it lands on that
     * prize's segment. The reward is handled only when the rotation ends, in dialogCoins.
     */
    private void LuckySpin_Win()
    {

        try
        {
            MediaPlayer spin_sound = MediaPlayer.create(this,R.raw.spin_wheel);
            // Each player frees itself when playback ends, and a failure to create or start it is
            // only logged, so the spin still goes on.
            spin_sound.setOnCompletionListener(MediaPlayer::release);
            spin_sound.start();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Weighted random pick of the prize by cumulative probability
        double lucky_rnd = Math.random();
        // Math.random gives a value in [0,1), and the first prize whose running total of
        // probabilities goes past it wins. With probabilities 0.5, 0.3 and 0.2 and a draw of 0.65,
        // the totals are 0.5 (no) and then 0.8 (yes), so the second prize is picked.
        double lucky_cumulativeProbability = 0.0;
        // Fallback if the probabilities add up to no more than the draw and the loop picks
        // nothing.
        lucky_current_point = lucky_rewards_prize.get(0);
        for (LuckySpinValue item : lucky_rewards_prize)
        {
            lucky_cumulativeProbability += item.LuckySpin_GetProbability();
            if (lucky_rnd < lucky_cumulativeProbability)
            {
                lucky_current_point = (item);
                break;
            }
        }


        // Integer arithmetic: three full turns (1080) minus the segment offset 360*i/n and one
        // segment width 360/n. With n = 8 and i = 2 that is 1080 - 90 - 45 = 945. The result is
        // never below 720, so the wheel always turns forward by more than a full turn from a start
        // below 360.
        final float lucky_to_angle =  1080 - 360 * ( lucky_rewards_prize.indexOf(lucky_current_point)) / lucky_rewards_prize.size() - 360 / lucky_rewards_prize.size();
        lucky_current_point = lucky_rewards_prize.get(lucky_rewards_prize.indexOf(lucky_current_point));

        // Rotates about the wheel's centre from its last rest angle to the target. Fill-after
        // holds the final angle on screen after the animation ends.
        Animation animation = new RotateAnimation(lucky_current_angle, lucky_to_angle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillEnabled(true);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        // nextInt(3000) returns 0..2999, so each spin lasts between 1000 and 3999 ms.
        animation.setDuration(1000 + (lucky_random_number.nextInt(3000)));
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                dialogCoins();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        iv_spin_wheel.startAnimation(animation);


        // Reduced to one turn, e.g. 945 becomes 225, which matches the angle where the wheel is
        // shown resting.
        lucky_current_angle = lucky_to_angle % 360;

    }

    /**
     * Runs when the wheel stops. It takes one spin off the quota and saves it straight away, then
     * shows the prize in a dialog that cannot be cancelled. The coins are credited only when its
     * Done button is tapped.
     */
    private void dialogCoins()
    {


        try
        {
            MediaPlayer dialog_sound = MediaPlayer.create(this,R.raw.dialog);
            dialog_sound.setOnCompletionListener(MediaPlayer::release);
            dialog_sound.start();
        }
        catch (Exception e)
        {

        }

        daily_limit = daily_limit - 1;
        preferencout.putInt("daily_limit", daily_limit);

        spin_quota.setText(String.valueOf(daily_limit));

        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        AllCommonAds.NativeAdd(this,dialog.findViewById(R.id.adsContainer));

        LottieAnimationView dialog_coin_icon = dialog.findViewById(R.id.coin_icon);
        dialog_coin_icon.setAnimation("spin_card.json");
        dialog_coin_icon.playAnimation();
        dialog_coin_icon.loop(true);
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText((lucky_current_point.LuckySpin_GetReward()) + " Coins added Successfully.");

        dialog.findViewById(R.id.carddone).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }

                // The 30-second cooldown starts only while spins remain. At 0 the next tap starts
                // the one-hour lock instead.
                if (daily_limit > 0)
                {
                    // time1 is 0 until the first prize is closed, then stays 30,000 ms, so every
                    // cooldown lasts 30 seconds.
                    if (time1 == 0)
                    {
                        time1 = TimeUnit.SECONDS.toMillis(30);
                    }
                    startTimer2(time1, 1000);
                }

                // Adds the reward of the spin shown in this dialog to the saved coin total and
                // refreshes the balance label from the stored value.
                preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + (lucky_current_point.LuckySpin_GetReward()));

                tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));


                // Both connectivity branches do the same work: turn the spin button back on, play
                // the win sound and fly coins toward the balance view.
                if (ConnectivityChangeReceiver.isConnected())
                {
                    cardspin.setEnabled(true);

                    try
                    {
                        MediaPlayer win_sound = MediaPlayer.create(SpinToWinActivity.this,R.raw.wincoins);
                        win_sound.setOnCompletionListener(MediaPlayer::release);
                        win_sound.start();
                    }
                    catch (Exception e)
                    {

                    }

                    utils.GetCoinAnimation(SpinToWinActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));

                }
                else
                {
                    cardspin.setEnabled(true);

                    try
                    {
                        MediaPlayer win_sound = MediaPlayer.create(SpinToWinActivity.this,R.raw.wincoins);
                        win_sound.setOnCompletionListener(MediaPlayer::release);
                        win_sound.start();

                    }
                    catch (Exception e)
                    {

                    }

                    utils.GetCoinAnimation(SpinToWinActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));


                }





                // Counts closed prize dialogs in a shared counter that wraps from 10 back to 0, so
                // it stays between 0 and 9.
                AdsManager.fbcounter++;

                if (AdsManager.fbcounter>9)
                {
                    AdsManager.fbcounter = 0;
                }



            }
        });

        dialog.show();

    }

    /**
     * Cooldown between spins. From its first tick it holds utils.CHack false and shows the seconds
     * left in tvTime; at the end it sets the flag true and shows 0. This timer is not stored, so
     * nothing else can cancel it.
     */
    public void startTimer2(long millisInFuture, long countDownInterval)
    {
        new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished)
            {
                utils.CHack = false;
                tvTime.setText("" + millisUntilFinished / 1000);

            }

            @Override
            public void onFinish()
            {
                utils.CHack = true;
                tvTime.setText("" + 0);
            }
        }.start();
    }

    /**
     * The wait countdown writes into dialog_wait_message2. The dialog that opens the countdown
     * must have set that field first. A new countdown replaces the one before it.
     */
    public void startTimer(long millisInFuture, long countDownInterval) {
        if (cTimer != null) {
            cTimer.cancel();
        }
        // Only a wait begun inside the one-hour lock refills the quota, and only its own dialog
        // is closed when it ends.
        final boolean refill = CheckTime();
        final Dialog wait_dialog = dialog;
        cTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Each one-second tick writes the remaining time, formatted by StopWatchUtils,
                // under the "Please try after" text.
                String getTime = StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished);
                dialog_wait_message2.setText("Please try after\n"
                        + getTime);
            }

            @Override
            public void onFinish() {

                if (wait_dialog != null && wait_dialog.isShowing()) {
                    wait_dialog.dismiss();
                    new CountDownTimer(millisInFuture, countDownInterval) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            String getTime = StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished);
                            dialog_wait_message2.setText("Please try after\n"
                                    + getTime);

                        }

                        @Override
                        public void onFinish() {

                        }
                    };

                }
                cancel();
                // When the one-hour wait ends, the quota is refilled to exactly 10 whether or not
                // the dialog is still open. The refilled value is also stored and shown.
                if (refill) {
                    daily_limit = 10;
                    preferencout.putInt("daily_limit", daily_limit);
                    spin_quota.setText(String.valueOf(daily_limit));
                }
            }
        };
        cTimer.start();
    }


    /**
     * time holds the milliseconds left in whichever window CheckTime or CheckTimeForAds checked
     * last, and wait dialogs count down that value. time1 holds the cooldown length.
     */
    long time, time1;

    /**
     * Returns true while less than an hour has passed since the stored lock start, and false if no
     * start was ever stored. As a side effect it sets `time`, for example to 2,400,000 ms when the
     * lock began 20 minutes ago. After 61 minutes the result is negative and the method returns
     * false.
     */
    private boolean CheckTime()
    {
        long wait_start = preferencout.getLong("get_extra_time2", 0);
        if (wait_start <= 0)
        {
            return false;
        }
        long currentime = getCurrentTime();
        time = TimeUnit.HOURS.toMillis(1) -
                (currentime - wait_start);

        if (time >= 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Current wall-clock time in milliseconds since the epoch, used for every stored start time
     * and every elapsed-time check.
     */
    private long getCurrentTime() {
        return new Date().getTime();
    }


    @Override
    public void onResume() {

        if (preferencout != null) {
            // The balance is reloaded from the stored total on each resume, so it matches the
            // saved value when the user returns to this screen.
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins",0)));

        }


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the wait countdown so its ticks and its quota refill do not run after the screen
        // is gone.
        if (cTimer != null) {
            cTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Follows the same path as the system Back button: it closes the drawer or goes to the back
     * interstitial.
     */
    public void backclick(View view) {
        onBackPressed();
    }



    /**
     * Returns true within 30 minutes of the last extra-spin grant and false if none was ever
     * recorded. It also sets `time`, for example to 1,200,000 ms when the grant was 10 minutes
     * ago.
     */
    private boolean CheckTimeForAds()
    {
        long claim_time = preferencout.getLong("Get_coin_limit_For_Wheel_Ads", 0);
        if (claim_time <= 0)
        {
            return false;
        }
        long currentime = getCurrentTime();

        time = TimeUnit.MINUTES.toMillis(30) -
                (currentime - claim_time);


        if (time >= 0)
        {
            return true;
        }
        else
        {
            return false;
        }

    }
    /**
     * Offers three extra spins, granted when the close button is tapped. The grant does not clear
     * the one-hour lock, so while that lock runs the spin button still shows the wait dialog.
     */
    private void DialogFlipMoreAds()
    {

        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_flip_more_ads);
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);


        Button btn_close = dialog.findViewById(R.id.btn_close);

        TextView reward_text = dialog.findViewById(R.id.reward_text);

        reward_text.setText("3 Wheel Added Enjoy.");

        AllCommonAds.NativeAdd(this,dialog.findViewById(R.id.adsContainer));

       // A prize dialog opened over this one takes the dialog field, so the close button keeps
       // its own.
       final Dialog more_dialog = dialog;
       btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (more_dialog != null) {
                    more_dialog.dismiss();
                }
                // Adds to the current quota (an empty quota becomes 3), saves and shows it, then
                // records the grant time that opens the next 30-minute window.
                daily_limit += 3;
                preferencout.putInt("daily_limit", daily_limit);
                spin_quota.setText(String.valueOf(daily_limit));
                more_dialog.dismiss();
                preferencout.putLong("Get_coin_limit_For_Wheel_Ads", getCurrentTime());

            }
        });
        dialog.show();

    }

}
