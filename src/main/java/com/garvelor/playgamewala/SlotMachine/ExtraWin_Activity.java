/*
 * Runs a three-reel slot screen that pays reward coins from a limited spin quota, alongside ad
 * placements, a navigation drawer and timed waits. A spin press scrolls all three WheelViews
 * through mixWheel. When the third wheel stops, scrolledListener reads the three positions and
 * picks a payout, and DialogCoins lowers the quota, crediting the coins once its done button is
 * pressed. The quota lives in daily_limit and is persisted under Constant.Extra_Win_Max_time;
 * reaching zero stamps the time and blocks spinning for an hour, counted down by startTimer, while
 * startTimer2 keeps a 30-second gap between spins through utils.ExtraCHack. A separate 30-minute
 * cycle through SpinMoreCards, DialogFlipMoreAds and startMoreTimer grants three extra spins, and
 * the shared dialog field holds whichever dialog opened last.
 */
package com.garvelor.playgamewala.SlotMachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.SlotMachine.Prefs.PrefMethods;
import com.garvelor.playgamewala.SlotMachine.WheelSlot.Adapter.AbstractWheelAdapter;
import com.garvelor.playgamewala.SlotMachine.WheelSlot.OnWheelChangedListener;
import com.garvelor.playgamewala.SlotMachine.WheelSlot.OnWheelScrollListener;
import com.garvelor.playgamewala.SlotMachine.WheelSlot.WheelView;
import com.garvelor.playgamewala.Utils.StopWatchUtils;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.activity.WithdrawActivity;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.adsConfigNew.Constant;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.robinhood.ticker.TickerView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Screen activity built on BaseActivity; the fields below hold the quota, the wait lengths and the
 * views shared by the click handlers, dialogs and timers.
 */
public class ExtraWin_Activity extends BaseActivity {

    /**
     * Shared by DialogCoins, NotInoughSpinErorr, Wait30Seconds, DialogFlipMoreAds and
     * error_More_dialog; each overwrites it, so a listener that must close its own dialog later
     * copies it into a final local first.
     */
    private Dialog dialog;
    Preferencout preferencout;
    TextView tvcoin;
    Button spin;
    /**
     * When true, NotInoughSpinErorr starts the one-hour countdown and error_More_dialog starts the
     * extra-spin countdown; the spin handler clears it at the start of each press and sets it
     * wherever a wait is active.
     */
    Boolean Display_Timer = false;
    TickerView spin_quota;
    Random random;
    /**
     * In-memory copy of the spin quota stored under Constant.Extra_Win_Max_time; each change made
     * here is written back to Preferencout so it survives restarts.
     */
    private int daily_limit;
    /**
     * Milliseconds left in the current wait; CheckTime2 and the spin handler set it to the rest of
     * the hour, and the coin dialog sets it to 30 000 before calling startTimer2.
     */
    private long win_time;
    Animation flip;
    private TextView dialog_title;
    private TextView dialog_wait_message2;
    private LinearLayout carddon;
    /**
     * Looks up a wheel by view id in this activity's layout; initWheel, mixWheel and the scroll
     * listener all reach the wheels through it.
     */
    public WheelView getWheel(int id) {
        return findViewById(id);
    }
    /**
     * Registered on every wheel but its body is empty, so position changes during a scroll have no
     * effect; the payout is decided only in scrolledListener.
     */
    public OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }
    };
    /**
     * Counts closed coin and wait dialogs and wraps after 9: a press at 9 gives 10, which is reset
     * to 0.
     */
    private int fbcounter = 0;
    /**
     * Attached only to wheelView3 in initWheel, so each spin is evaluated once, when that wheel
     * stops, rather than once per wheel.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
            // The reel sound R.raw.slot_machine is handed to PrefMethods.musicPlayer as the scroll
            // begins, not on the button press.
            PrefMethods.musicPlayer(R.raw.slot_machine);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            // Re-enables the spin button that the spin handler disabled before calling mixWheel.
            spin.setEnabled(true);
            // The three current positions are read once the third wheel has stopped. Example
            // trace: 2, 2, 4 fails all five triple tests, then passes the second pair test through
            // n1 == 2 && n2 == 2.
            int n1 = getWheel(R.id.wheelView1).getCurrentItem();
            int n2 = getWheel(R.id.wheelView2).getCurrentItem();
            int n3 = getWheel(R.id.wheelView3).getCurrentItem();
            // Items 0 to 4, the adapter's whole range, are all tested for the triple and pair
            // payouts. Triples are checked before pairs because every triple also passes the pair
            // tests. nextInt(51) yields 0..50, so a triple pays 250..300, a pair pays 100..150,
            // and anything else pays 50..60 through nextInt(11).
            if ((n1 == 1) && (n2 == 1) && (n3 == 1)) {
                DialogCoins(250 + new Random().nextInt(51));
            } else if ((n1 == 2) && (n2 == 2) && (n3 == 2)) {
                DialogCoins(250 + new Random().nextInt(51));
            } else if ((n1 == 3) && (n2 == 3) && (n3 == 3)) {
                DialogCoins(250 + new Random().nextInt(51));
            } else if ((n1 == 4) && (n2 == 4) && (n3 == 4)) {
                DialogCoins(250 + new Random().nextInt(51));
            } else if ((n1 == 0) && (n2 == 0) && (n3 == 0)) {
                DialogCoins(250 + new Random().nextInt(51));
            } else if ((n1 == 1 && n2 == 1) || (n2 == 1 && n3 == 1) || (n1 == 1 && n3 == 1)) {
                DialogCoins(100 + new Random().nextInt(51));
            } else if ((n1 == 2 && n2 == 2) || (n2 == 2 && n3 == 2) || (n1 == 2 && n3 == 2)) {
                DialogCoins(100 + new Random().nextInt(51));
            } else if ((n1 == 3 && n2 == 3) || (n2 == 3 && n3 == 3) || (n1 == 3 && n3 == 3)) {
                DialogCoins(100 + new Random().nextInt(51));
            } else if ((n1 == 4 && n2 == 4) || (n2 == 4 && n3 == 4) || (n1 == 4 && n3 == 4)) {
                DialogCoins(100 + new Random().nextInt(51));
            } else if ((n1 == 0 && n2 == 0) || (n2 == 0 && n3 == 0) || (n1 == 0 && n3 == 0)) {
                DialogCoins(100 + new Random().nextInt(51));
            } else {
                // Reached only when all three positions differ, for example 0, 3, 1.
                DialogCoins(50 + new Random().nextInt(11));
            }
        }

    };
    public Activity activity;
    public TickerView tvTime;
    MediaPlayer mediaPlayer;
    /**
     * True while wheel 3 scrolls and false once it stops; onBackPressed reads it to decide whether
     * to play the slide transition.
     */
    public boolean wheelScrolled = false;

    DrawerLayout drawer_layout;

    /**
     * Gift button whose visibility is set once from the network state in onCreate.
     */
    RelativeLayout gift;

    /**
     * A back press first closes an open drawer; otherwise it goes to
     * AllAdsKeyPlace.ShowInterstitialAdsOnBack, and since super.onBackPressed is not called here,
     * leaving the screen rests on that call.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
            if (!wheelScrolled) {
                // The slide transition is applied only when no spin is in progress.
                ExtraWin_Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(ExtraWin_Activity.this);
        }

    }

    /**
     * Refreshes the balance from "reward_coins" on every return, so coins changed while another
     * screen was in front are shown; the null check guards the field that onCreate assigns.
     */
    @Override
    public void onResume() {
        if (preferencout != null) {
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extrawin);

        // Interstitial and native ads are requested before any of the screen's views are bound.
        AllAdsKeyPlace.LoadInterstitialAds(ExtraWin_Activity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ExtraWin_Activity.this);

        AllCommonAds.NativeAdd(ExtraWin_Activity.this, (FrameLayout) findViewById(R.id.adsContainer));
        AllCommonAds.OnlySdkProductNativeAds(ExtraWin_Activity.this, (ViewGroup) findViewById(R.id.nativeContainer1));

        AppPrefrence appPrefrence = new AppPrefrence(this);

        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);

        // Connectivity is checked only here, so the gift button does not follow later network
        // changes.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                // With the ads flag equal to "off" in any case the gift opens MoreActivity; any
                // other value shows the SDK dialog ad with R.drawable.banner.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(ExtraWin_Activity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(ExtraWin_Activity.this,R.drawable.banner);
                }

            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Each menu choice starts its screen or shared action, then the drawer closes; returning
        // true marks the item as handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.home) {

                    startActivity(new Intent(ExtraWin_Activity.this, HomeActivity.class).putExtra("my_boolean_key", true));

                } else if (id == R.id.rate) {
                    Common.RateUs(ExtraWin_Activity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(ExtraWin_Activity.this);
                } else if (id == R.id.privacy) {

                    Common.privacypolicy(ExtraWin_Activity.this);

                } else if (id == R.id.more) {

                    startActivity(new Intent(ExtraWin_Activity.this, MoreActivity.class));
                }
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

        activity = this;

        preferencout = new Preferencout(this);
        random = new Random();
        tvcoin = findViewById(R.id.tv_coin);
        spin_quota = findViewById(R.id.spin_quota);
        // The ticker animates only through the digits 0 to 9, which covers every value the quota
        // and seconds counters show.
        spin_quota.setCharacterLists("0123456789");
        spin_quota.setTypeface(Typeface.createFromAsset(this.getAssets(),
                String.format(Locale.US, "fonts/%s", "app_font.TTF")));

        tvTime = findViewById(R.id.tvTime);
        tvTime.setCharacterLists("0123456789");
        tvTime.setTypeface(Typeface.createFromAsset(this.getAssets(),
                String.format(Locale.US, "fonts/%s", "app_font.TTF")));

        spin = findViewById(R.id.btn_spin_wheel);
        btn_spin_more_wheel = findViewById(R.id.btn_spin_more_wheel);
        //Animations
        flip = AnimationUtils.loadAnimation(this, R.anim.flip);
        // Starts the flip animation on the coin icon.
        findViewById(R.id.ivcoin).startAnimation(flip);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Still inside the one-hour wait from the stamp, the stored quota is shown as it is,
        // without reseeding.
        if (CheckTime2()) {
            // The default of 10 applies only if nothing is stored; during a wait the stored value
            // is normally 0, since the wait is stamped when the quota runs out.
            daily_limit = preferencout.getInt(Constant.Extra_Win_Max_time, 10);
            spin_quota.setText(String.valueOf(daily_limit));
            Display_Timer = true;
        } else {
            // First run: with no Extra_Win_is_first flag stored, the quota is seeded with 10 and
            // the flag is set, so this seeding happens only once per stored data.
            if (!preferencout.getBoolean(Constant.Extra_Win_is_first, false)) {
                preferencout.putInt(Constant.Extra_Win_Max_time, 10);
                daily_limit = preferencout.getInt(Constant.Extra_Win_Max_time, 0);
                spin_quota.setText(String.valueOf(daily_limit));
                preferencout.putBoolean(Constant.Extra_Win_is_first, true);
            } else {
                // After a wait has passed with the screen closed, the stored quota is still 0.
                // "isnewSlot", set true when the wait dialog starts its countdown and true by
                // default, allows one reseed to 10 and is then cleared, so the reseed happens once
                // per wait.
                if (preferencout.getInt(Constant.Extra_Win_Max_time, 0) == 0) {
                    if (preferencout.getBoolean("isnewSlot", true)) {
                        preferencout.putBoolean("isnewSlot", false);
                        preferencout.putInt(Constant.Extra_Win_Max_time, 10);
                        daily_limit = preferencout.getInt(Constant.Extra_Win_Max_time, 0);
                        spin_quota.setText(String.valueOf(daily_limit));
                    }
                }
                // Re-reads storage so that both the reseeded and the untouched cases leave
                // daily_limit and the ticker in step with the stored quota.
                daily_limit = preferencout.getInt(Constant.Extra_Win_Max_time, 10);
                spin_quota.setText(String.valueOf(daily_limit));
            }
        }

        // All three wheels get the same five-image adapter; only the third gets the scroll
        // listener that evaluates the result.
        initWheel(R.id.wheelView1);
        initWheel(R.id.wheelView2);
        initWheel(R.id.wheelView3);
        // A press checks the one-hour wait first, then the 30-second gap held in utils.ExtraCHack,
        // then connectivity and the quota; the wheels scroll only when all of these pass.
        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Display_Timer = false;
                // Inside the hour, the remaining time is recomputed so the dialog countdown starts
                // from it; a stamp 45 minutes old gives 3 600 000 − 2 700 000 = 900 000 ms.
                if (CheckTime2()) {
                    Log.e("called", "ghhjgvgv");
                    daily_limit = preferencout.getInt(Constant.Extra_Win_Max_time, 0);
                    spin_quota.setText(String.valueOf(daily_limit));
                    Display_Timer = true;
                    long star_time = preferencout.getLong(Constant.Extra_Win_Slot_time_Limit, 0);
                    win_time = TimeUnit.HOURS.toMillis(1) - (getCurrentTime() - star_time);
                    NotInoughSpinErorr();
                } else {


                    // utils.ExtraCHack stays false while startTimer2's 30-second gap runs, so a
                    // press during the gap only shows Wait30Seconds.
                    if (utils.ExtraCHack) {
                        Log.e("called", "ghjg===");
                        // The button is disabled for the length of the spin. onScrollingFinished,
                        // the dialog buttons, the offline toasts and the end of the wait enable it
                        // again.
                        spin.setEnabled(false);
                        // AdsManager.isfirst is a static flag cleared here on first use, so this
                        // branch handles the spin while it is true and the else branch handles the
                        // rest.
                        if (AdsManager.isfirst) {
                            AdsManager.isfirst = false;
                            if (!ConnectivityChangeReceiver.isConnected()) {
                                try {
                                    Toasty.error(ExtraWin_Activity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                                } catch (Exception e) {
                                    Toasty.error(ExtraWin_Activity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                                // Offline, no spin starts, so nothing else would re-enable the
                                // button.
                                spin.setEnabled(true);
                            } else {

                                // Out of spins: the quota is pinned at 0 and saved, the current
                                // time is stamped as the start of the hour, and win_time is
                                // computed from that fresh stamp, so it comes to the full 3 600
                                // 000 ms or a few ms less.
                                if (daily_limit <= 0) {
                                    daily_limit = 0;
                                    preferencout.putInt(Constant.Extra_Win_Max_time, daily_limit);
                                    preferencout.putLong(Constant.Extra_Win_Slot_time_Limit, getCurrentTime());
                                    Display_Timer = true;
                                    long star_time = preferencout.getLong(Constant.Extra_Win_Slot_time_Limit, 0);
                                    win_time = TimeUnit.HOURS.toMillis(1) - (getCurrentTime() - star_time);
                                    NotInoughSpinErorr();
                                } else if (CheckTime2()) {
                                    Display_Timer = true;
                                    Toast.makeText(ExtraWin_Activity.this, "Wait", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Each wheel draws its own random distance in mixWheel, so the
                                    // three reels land independently.
                                    mixWheel(R.id.wheelView1);
                                    mixWheel(R.id.wheelView2);
                                    mixWheel(R.id.wheelView3);

                                }
                            }
                        } else {
                            if (!ConnectivityChangeReceiver.isConnected()) {
                                Toasty.error(ExtraWin_Activity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                                spin.setEnabled(true);
                            } else {

                                // Same quota test as the branch above, without its extra
                                // CheckTime2 check.
                                if (daily_limit > 0) {
                                    mixWheel(R.id.wheelView1);
                                    mixWheel(R.id.wheelView2);
                                    mixWheel(R.id.wheelView3);
                                } else {
                                    daily_limit = 0;
                                    preferencout.putInt(Constant.Extra_Win_Max_time, daily_limit);
                                    preferencout.putLong(Constant.Extra_Win_Slot_time_Limit, getCurrentTime());
                                    Display_Timer = true;
                                    long star_time = preferencout.getLong(Constant.Extra_Win_Slot_time_Limit, 0);
                                    win_time = TimeUnit.HOURS.toMillis(1) - (getCurrentTime() - star_time);
                                    NotInoughSpinErorr();
                                }
                            }
                        }
                    } else {
                        Wait30Seconds();
                    }

                }
            }
        });


        // Tapping the balance opens WithdrawActivity only while ConnectivityChangeReceiver reports
        // a connection.
        findViewById(R.id.llcoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ConnectivityChangeReceiver.isConnected()) {
                    startActivity(new Intent(ExtraWin_Activity.this, WithdrawActivity.class));
                } else {

                    // The Toasty call with the icon flag is tried first; if it throws, the plain
                    // variant is shown instead.
                    try {
                        Toasty.error(ExtraWin_Activity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(ExtraWin_Activity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Each wheel starts at (int) (Math.random() * 10), an index from 0 to 9, is set cyclic and
     * disabled, and shows five items at a time.
     */
    private void initWheel(int id) {
        WheelView wheel = getWheel(id);
        wheel.setViewAdapter(new SlotMachineAdapter(this));
        wheel.setCurrentItem((int) (Math.random() * 10));
        wheel.addChangingListener(changedListener);
        if (id == R.id.wheelView3) {
            wheel.addScrollingListener(scrolledListener);
        }
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setVisibleItems(5);
    }

    /**
     * Supplies the five reel images as 130 by 130 pixel ImageViews. The bitmaps are decoded once
     * in the constructor and held through SoftReference, so the runtime may clear them under
     * memory pressure, and getItem then decodes them again.
     */
    public class SlotMachineAdapter extends AbstractWheelAdapter {

        /**
         * Position n on a wheel shows items[n], and the payout rules compare these positions, so
         * reordering the array changes which image pays.
         */
        private final int[] items = new int[]{
                R.drawable.ic_layer1,
                R.drawable.ic_layer2,
                R.drawable.ic_layer3,
                R.drawable.ic_layer4,
                R.drawable.ic_layer5
        };
         /**
          * One LayoutParams instance is shared by every item view; getItem sets its gravity to
          * center on each call.
          */
         final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(130, 130);
        private final Context context;
        private final List<SoftReference<Bitmap>> images;

        public SlotMachineAdapter(Context context) {
            this.context = context;

            images = new ArrayList<SoftReference<Bitmap>>(items.length);
            for (int id : items) {
                images.add(new SoftReference<Bitmap>(loadImage(id)));
            }
        }

        /**
         * Decodes the full-size resource, scales it to 130 by 130 with filtering, and recycles the
         * original to free its pixels before returning the scaled copy.
         */
        private Bitmap loadImage(int id) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 130, 130, true);
            bitmap.recycle();
            return scaled;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        /**
         * Reuses the view the wheel offers when there is one; if the soft reference has been
         * cleared, the image is decoded again and a new reference replaces the old one at the same
         * index.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            params.gravity = Gravity.CENTER;

            ImageView img;
            if (cachedView != null) {
                img = (ImageView) cachedView;
            } else {
                img = new ImageView(context);
            }
            img.setLayoutParams(params);
            SoftReference<Bitmap> bitmapRef = images.get(index);

            Bitmap bitmap = bitmapRef.get();
            if (bitmap == null) {
                bitmap = loadImage(items[index]);
                images.set(index, new SoftReference<Bitmap>(bitmap));
            }

            img.setImageBitmap(bitmap);
            return img;
        }
    }

    /**
     * Scrolls backward by 301 to 350 items over 7000 ms: Math.random() * 50 is below 50, the cast
     * truncates it to 0..49, and subtracting 350 gives −350..−301.
     */
    public void mixWheel(int id) {
        WheelView wheel = getWheel(id);
        wheel.scroll((int) (Math.random() * 50) - 350, 7000);

    }

    /**
     * Receives the payout from the scroll listener. The quota drops and is saved at once, while
     * the coins are added only when the done button is pressed; the dialog cannot be cancelled, so
     * that button is its only way out.
     */
    private void DialogCoins(final int coins) {
        Log.w("msg", "Coins Dialog....");
        try {
            // MediaPlayer.create returns null when the sound cannot be prepared; the empty catch
            // then absorbs the failure so the dialog still opens, and each player releases itself
            // on completion.
            MediaPlayer mp = MediaPlayer.create(ExtraWin_Activity.this, R.raw.dialog);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (Exception e) {
        }
        // Example: a quota of 1 becomes 0 here, so the done button skips the 30-second timer and
        // the next press enters the one-hour wait.
        daily_limit -= 1;
        preferencout.putInt(Constant.Extra_Win_Max_time, daily_limit);
        spin_quota.setText(String.valueOf(daily_limit));

        dialog = new Dialog(ExtraWin_Activity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        AllCommonAds.NativeAdd(this, (FrameLayout) dialog.findViewById(R.id.adsContainer));

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(coins + " Coins added Successfully.");

        dialog.findViewById(R.id.carddone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                // While spins remain, the 30-second gap starts; at a quota of 0 it is skipped,
                // because the next press goes to the out-of-spins branch anyway.
                if (daily_limit > 0) {
                    win_time = TimeUnit.SECONDS.toMillis(30);
                    startTimer2(win_time, 1000);
                }
                // Credit is the stored balance plus this payout, e.g. 1200 + 275 = 1475, and the
                // label is then refreshed from storage.
                preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + coins);
                tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
                // Both branches re-enable spin; online, a win sound also plays and the coin
                // animation runs toward the balance view.
                if (AdsManager.isConnected()) {
                    spin.setEnabled(true);
                    try {
                        MediaPlayer mp = MediaPlayer.create(ExtraWin_Activity.this, R.raw.wincoins);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    } catch (Exception e) {
                    }
                    utils.GetCoinAnimation(ExtraWin_Activity.this, (FrameLayout) findViewById(R.id.frame_layout_coin_animation), (LinearLayout) findViewById(R.id.llcoin));
                } else {
                    spin.setEnabled(true);

                }
                fbcounter += 1;
                if (fbcounter > 9) {
                    fbcounter = 0;
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the out-of-spins dialog. The views are looked up before startTimer because its ticks
     * write into dialog_wait_message2; with Display_Timer set, "isnewSlot" is marked so a later
     * onCreate can reseed the quota.
     */
    private void NotInoughSpinErorr() {
        Log.w("msg", "Not Inough Space Dialog....");
        dialog = new Dialog(ExtraWin_Activity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setTextSize(15);
        dialog_wait_message2.setTextSize(20);
        dialog_title.setText("Sorry !\n You Don't have enough spins left.");

        AllCommonAds.NativeAdd(this, (FrameLayout) dialog.findViewById(R.id.adsContainer));
        if (Display_Timer) {
            preferencout.putBoolean("isnewSlot", true);
            startTimer(win_time, 1000);
        }
        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spin.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown for a press during the 30-second gap; it starts no timer, and its button only closes
     * it and re-enables spin.
     */
    private void Wait30Seconds() {
        Log.w("msg", "Wait 30 Second Dialog....");
        dialog = new Dialog(ExtraWin_Activity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setTextSize(20);
        dialog_title.setText("Please wait until 30 seconds to finish.");

        AllCommonAds.NativeAdd(this, (FrameLayout) dialog.findViewById(R.id.adsContainer));

        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spin.setEnabled(true);
                dialog.dismiss();
                if (ConnectivityChangeReceiver.isConnected()) {
                    spin.setEnabled(true);

                } else {
                    spin.setEnabled(true);
                }
                fbcounter += 1;
                if (fbcounter > 9) {
                    fbcounter = 0;
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs the gap between spins: each tick keeps utils.ExtraCHack false and shows whole seconds
     * left, so 29 400 ms shows 29; at the end the flag turns true and 0 is shown.
     */
    public void startTimer2(long millisInFuture, long countDownInterval) {
        CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millis) {
                utils.ExtraCHack = false;
                tvTime.setText("" + millis / 1000);
            }

            @Override
            public void onFinish() {
                utils.ExtraCHack = true;
                tvTime.setText("0");

            }
        };
        countDownTimer.start();
    }

    /**
     * Counts down the one-hour wait in the sad dialog. Any earlier waitTimer is cancelled first so
     * two countdowns never write the same text, and the dialog is copied to wait_dialog because
     * the field may be replaced by a later dialog before this timer ends.
     */
    public void startTimer(long millisInFuture, long countDownInterval) {
        if (waitTimer != null) waitTimer.cancel();
        final Dialog wait_dialog = dialog;
        waitTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millis) {
                String time = StopWatchUtils.formatMilliSecondsToTime(millis);
                dialog_wait_message2.setText("Please try after\n" + time);
            }

            @Override
            public void onFinish() {
                // When the wait ends, its own dialog is closed if still showing. The quota is then
                // reset to 10 and persisted, and spin is enabled again.
                if (wait_dialog != null && wait_dialog.isShowing()) {
                    wait_dialog.dismiss();
                }
                new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millis) {
                        String time = StopWatchUtils.formatMilliSecondsToTime(millis);
                        dialog_wait_message2.setText("Please try after\n" + time);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                cancel();
                // The stored Extra_Win_Slot_time_Limit stamp is left as is; CheckTime2 stops
                // blocking because the hour has passed by the time this runs.
                daily_limit = 10;
                preferencout.putInt(Constant.Extra_Win_Max_time, daily_limit);
                spin_quota.setText(String.valueOf(daily_limit));
                spin.setEnabled(true);
            }
        };
        waitTimer.start();

    }

    /**
     * Wall-clock milliseconds since the epoch; the waits are measured against stored stamps of
     * this clock, so changing the device time shortens or lengthens them.
     */
    private long getCurrentTime() {
        java.util.Date currentDate = new java.util.Date();
        return currentDate.getTime();
    }

    // Also stores the remaining wait in win_time
    private boolean CheckTime2() {
        // True only while a stamp exists and less than an hour has passed: a stamp 20 minutes old
        // gives 3 600 000 − 1 200 000 = 2 400 000 and true; no stamp gives false, as does a stamp
        // over an hour old, whose result is negative.
        long star_time = preferencout.getLong(Constant.Extra_Win_Slot_time_Limit, 0);
        if (star_time <= 0)
            return false;
        else {
            win_time = TimeUnit.HOURS.toMillis(1) - (getCurrentTime() - star_time);

            if (win_time >= 0) {
                return true;
            }
        }
        return false;
    }

    //////////////////////MORE AND ADS
    Button btn_spin_more_wheel;
    /**
     * Milliseconds left in the 30-minute extra-spin wait, set by CheckTimeForAds and passed to
     * startMoreTimer.
     */
    long time;
    /**
     * Both countdowns are kept in fields so a restart can cancel the previous one and onDestroy
     * can stop them.
     */
    private CountDownTimer waitTimer;
    private CountDownTimer moreTimer;


    /**
     * Cancels both stored countdowns so their ticks stop writing into dialog views once the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (waitTimer != null) waitTimer.cancel();
        if (moreTimer != null) moreTimer.cancel();
    }

    /**
     * Within 30 minutes of the last grant it shows the wait dialog; otherwise it offers three more
     * spins. Display_Timer is set just before, so error_More_dialog always starts its countdown
     * from this path.
     */
    public void SpinMoreCards(View view) {
        if (CheckTimeForAds()) {
            Display_Timer = true;
            error_More_dialog();
        } else {

            DialogFlipMoreAds();
        }
    }

    // Also stores the remaining wait in time
    private boolean CheckTimeForAds() {
        // Same rule as CheckTime2 with 30 minutes: a stamp 10 minutes old gives 1 800 000 − 600
        // 000 = 1 200 000 ms and true.
        long star_time = preferencout.getLong("Get_coin_limit_For_Spin_Ads", 0);
        if (star_time <= 0)
            return false;
        else {
            time = TimeUnit.MINUTES.toMillis(30) - (getCurrentTime() - star_time);

            if (time >= 0) {

                return true;
            }
        }
        return false;
    }

    /**
     * Non-cancelable dialog whose close button is the only way to claim the extra spins.
     */
    private void DialogFlipMoreAds() {
        dialog = new Dialog(ExtraWin_Activity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_flip_more_ads);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        Button btnclose = dialog.findViewById(R.id.btn_close);
        TextView reward_text = dialog.findViewById(R.id.reward_text);
        reward_text.setText("3 Wheel Added Enjoy.");
        AllCommonAds.NativeAdd(this, (FrameLayout) dialog.findViewById(R.id.adsContainer));

        // A result dialog opened over this one takes the dialog field, so the close button keeps
        // its own.
        final Dialog more_dialog = dialog;
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more_dialog != null) more_dialog.dismiss();
                // Grants three extra spins and stamps "Get_coin_limit_For_Spin_Ads" with the
                // current time.
                daily_limit = daily_limit + 3;
                preferencout.putInt(Constant.Extra_Win_Max_time, daily_limit);
                spin_quota.setText(String.valueOf(daily_limit));
                more_dialog.dismiss();
                preferencout.putLong("Get_coin_limit_For_Spin_Ads", getCurrentTime());


            }
        });

        dialog.show();
    }

    /**
     * Shown inside the 30-minute wait; its countdown runs through startMoreTimer using time from
     * CheckTimeForAds, and its button closes the dialog captured at creation.
     */
    private void error_More_dialog() {
        dialog = new Dialog(ExtraWin_Activity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setText("Sorry!\n Spin Card Limit is over");

        AllCommonAds.NativeAdd(this, (FrameLayout) dialog.findViewById(R.id.adsContainer));
        if (Display_Timer) {
            startMoreTimer(time, 1000);
        }
        final Dialog wait_dialog = dialog;
        carddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wait_dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Mirrors startTimer: cancels an earlier moreTimer, keeps its own dialog in wait_dialog, and
     * writes the formatted remaining time into dialog_wait_message2 on each tick.
     */
    public void startMoreTimer(long millisInFuture, long countDownInterval) {
        if (moreTimer != null) moreTimer.cancel();
        final Dialog wait_dialog = dialog;
        moreTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millis) {
                String time = StopWatchUtils.formatMilliSecondsToTime(millis);
                dialog_wait_message2.setText("You can Wait Till\n" + time);

            }

            @Override
            public void onFinish() {
                // When the extra-spin wait ends, the flag "SpinCard_daily_limit_More" is set and
                // its dialog closes.
                preferencout.putBoolean("SpinCard_daily_limit_More", true);
                wait_dialog.dismiss();
            }
        };
        moreTimer.start();

    }
}
