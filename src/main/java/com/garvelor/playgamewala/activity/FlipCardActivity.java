/*
 * Runs a reward screen of 16 face-down cards, each paying a random 100 to 200 coins when tapped,
 * along with ad placements, a navigation drawer and a coin counter that opens the withdraw screen.
 * The rlNclick handlers check a shared 30-second cooldown flag and the stored flip count for each
 * tap, then open either the reward dialog or a wait dialog. Confirming a reward turns that card
 * face up, saves iscoinN and coinNvalue, lowers the count and starts the cooldown. All lasting
 * state sits in preferencout under keys such as FlipCard_daily_limit, reward_coins, get_coin_limit
 * and Get_coin_limit_For_Flip_Ads, and FlipCHack reads it once in onCreate to set the count shown.
 * CheckTime and CheckTimeForAds measure 30-minute windows from stored timestamps and leave the
 * remaining milliseconds in the shared time field, which the wait dialogs hand to their
 * countdowns.
 */
package com.garvelor.playgamewala.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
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
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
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

/**
 * Card screen activity. The handlers rl1click to rl16click, FlipMoreCards and backclick are
 * public, take a View and are not set as listeners in this class, which is the shape an
 * android:onClick attribute in a layout needs, so a rename must be matched wherever a layout names
 * them.
 */
public class FlipCardActivity extends BaseActivity {

    /**
     * Text views inside the current dialog. error_dialog and error_More_dialog rebind dialog_title
     * and dialog_wait_message2 each time they run, so after a new wait dialog is built these point
     * at its views, not at the earlier dialog's.
     */
    TextView tvcoin, Error_Dialog_mesage, dialog_title, dialog_wait_message2;
    private TextView Flip_more_reward_text;
    /**
     * Card containers, where card N is rlgiftN. dialogcoin disables a card once its reward is
     * taken, and resetCards or the limit countdown enables it again, so a disabled card takes no
     * taps until a reset.
     */
    RelativeLayout rlgift1, rlgift2, rlgift3, rlgift4, rlgift5, rlgift6, rlgift7, rlgift8, rlgift9, rlgift10, rlgift11, rlgift12, rlgift13, rlgift14, rlgift15, rlgift16;
    /**
     * Face-down images of the cards. A reveal hides the image with GONE; a reset restores the
     * scratch_card drawable and a 70 dp square size.
     */
    ImageView ivgift1, ivgift2, ivgift3, ivgift4, ivgift5, ivgift6, ivgift7, ivgift8, ivgift9, ivgift10, ivgift11, ivgift12, ivgift13, ivgift14, ivgift15, ivgift16;
    /**
     * Reward amount text per card, filled with the coin number on reveal and hidden again on
     * reset.
     */
    TextView tvgift1, tvgift2, tvgift3, tvgift4, tvgift5, tvgift6, tvgift7, tvgift8, tvgift9, tvgift10, tvgift11, tvgift12, tvgift13, tvgift14, tvgift15, tvgift16;
    /**
     * Coin label per card, shown and hidden together with the matching tvgiftN.
     */
    TextView tvcoins1, tvcoins2, tvcoins3, tvcoins4, tvcoins5, tvcoins6, tvcoins7, tvcoins8, tvcoins9, tvcoins10, tvcoins11, tvcoins12, tvcoins13, tvcoins14, tvcoins15, tvcoins16;
    /**
     * Shows the flip count. It is set from FlipCard_daily_limit after each change, so it follows
     * the in-memory copy rather than rereading the store.
     */
    TickerView spin_quota;
    Button btn_spin_wheel;
    /**
     * In-memory copy of the stored flip count. FlipCHack loads it in onCreate, and the reward and
     * bonus paths change this copy and then write it over the stored value. A stored change made
     * without updating the copy is therefore replaced on the next such write.
     */
    int FlipCard_daily_limit;
    /**
     * Upper reward bound, inclusive. The handlers draw nextInt(max - min + 1) + min, which with
     * 200 and 100 is nextInt(101) + 100, a value from 100 to 200.
     */
    int max = 200;
    /**
     * Shows the seconds left in the 30-second cooldown that startTimer1 runs after each reward.
     */
    public TickerView tvTime;
    /**
     * Once the 30-minute window ends, a stored count at or above this value makes FlipCHack reset
     * the grid through resetCards.
     */
    private int maxlimit = 5;
    /**
     * Lower reward bound, inclusive. It must stay at or below max, because nextInt throws
     * IllegalArgumentException when max - min + 1 is not positive.
     */
    int min = 100;
    /**
     * Remaining milliseconds from the last window check. CheckTime and CheckTimeForAds overwrite
     * it as a side effect, and dialogcoin sets it to 30000. The wait dialogs read it right after
     * the check that set it, so a check must run before error_dialog or error_More_dialog starts a
     * countdown.
     */
    long time;
    /**
     * Persistent key-value store for the flip count, coin total, card flags and timestamps. It is
     * created in onCreate before FlipCHack, which reads it.
     */
    Preferencout preferencout;
    /**
     * Source of the card rewards; one value is drawn for each tap that passes the checks.
     */
    Random randomGenerator = new Random();
    /**
     * The most recently built dialog. Every dialog method assigns it, and the close listeners call
     * dismiss on this field at click time, so they close whichever dialog is current then. The
     * countdowns copy it when they start so that their finish closes their own dialog.
     */
    Dialog dialog;
    /**
     * The running limit and "more" countdowns, so that a new one replaces the old and onDestroy
     * stops them.
     */
    CountDownTimer limitTimer, moreTimer;

    /**
     * Display_Timer gates the countdown in both wait dialogs. It starts false and is set true by
     * FlipCHack or a handler just before such a dialog is built. FlipCHack sets
     * Display_Timer_Number true when the 30-minute window is still open.
     */
    Boolean Display_Timer = false, Display_Timer_Number = false;
    /**
     * Banner tile that opens MoreActivity or an SDK dialog ad. It is shown only if the network was
     * up when onCreate ran.
     */
    RelativeLayout gift;
    DrawerLayout drawer_layout;
    /**
     * Close control of the most recent wait dialog, rebound each time one is built.
     */
    LinearLayout carddon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_flipcard);
        // Loads an interstitial and asks the ad helper to show one as the screen opens.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        // Captured by the gift listener below, which asks it for the ads switch on every click.
        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // Network state is checked only once, at creation.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else
            gift.setVisibility(View.GONE);

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // equalsIgnoreCase makes "off", "OFF" and "Off" all open MoreActivity directly;
                // any other value shows the SDK dialog ad with the banner drawable instead.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off"))
                    startActivity(new Intent(FlipCardActivity.this, MoreActivity.class));
                else {
                    AllCommonAds.SdkDialogAds(FlipCardActivity.this, R.drawable.banner);
                }
            }
        });

        ImageView menu = findViewById(R.id.icn_menu);
        // Opens the drawer from the start edge; onBackPressed closes it again.
        menu.setOnClickListener(view -> {
            drawer_layout.openDrawer(GravityCompat.START);
        });

        // Fills the two containers, one with a native ad and one with an SDK product native ad.
        AllCommonAds.NativeAdd(this, findViewById(R.id.adsContainer));
        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer1));

        // Must be created before FlipCHack and before any tap handler, because all of them read
        // and write the flip count through it.
        preferencout = new Preferencout(this);
        tvcoin = findViewById(R.id.tv_coin);
        btn_spin_wheel = findViewById(R.id.btn_spin_wheel);

        // Binds the card containers. Index N here is the cardNumber that rlNclick passes to
        // dialogcoin.
        rlgift1 = findViewById(R.id.rlgift1);
        rlgift2 = findViewById(R.id.rlgift2);
        rlgift3 = findViewById(R.id.rlgift3);
        rlgift4 = findViewById(R.id.rlgift4);
        rlgift5 = findViewById(R.id.rlgift5);
        rlgift6 = findViewById(R.id.rlgift6);
        rlgift7 = findViewById(R.id.rlgift7);
        rlgift8 = findViewById(R.id.rlgift8);
        rlgift9 = findViewById(R.id.rlgift9);
        rlgift10 = findViewById(R.id.rlgift10);
        rlgift11 = findViewById(R.id.rlgift11);
        rlgift12 = findViewById(R.id.rlgift12);
        rlgift13 = findViewById(R.id.rlgift13);
        rlgift14 = findViewById(R.id.rlgift14);
        rlgift15 = findViewById(R.id.rlgift15);
        rlgift16 = findViewById(R.id.rlgift16);

        // Reward amount views, matched by index to the containers above.
        tvgift1 = findViewById(R.id.tvgift1);
        tvgift2 = findViewById(R.id.tvgift2);
        tvgift3 = findViewById(R.id.tvgift3);
        tvgift4 = findViewById(R.id.tvgift4);
        tvgift5 = findViewById(R.id.tvgift5);
        tvgift6 = findViewById(R.id.tvgift6);
        tvgift7 = findViewById(R.id.tvgift7);
        tvgift8 = findViewById(R.id.tvgift8);
        tvgift9 = findViewById(R.id.tvgift9);
        tvgift10 = findViewById(R.id.tvgift10);
        tvgift11 = findViewById(R.id.tvgift11);
        tvgift12 = findViewById(R.id.tvgift12);
        tvgift13 = findViewById(R.id.tvgift13);
        tvgift14 = findViewById(R.id.tvgift14);
        tvgift15 = findViewById(R.id.tvgift15);
        tvgift16 = findViewById(R.id.tvgift16);

        // Coin labels, matched by index to the containers and amounts.
        tvcoins1 = findViewById(R.id.tvcoins1);
        tvcoins2 = findViewById(R.id.tvcoins2);
        tvcoins3 = findViewById(R.id.tvcoins3);
        tvcoins4 = findViewById(R.id.tvcoins4);
        tvcoins5 = findViewById(R.id.tvcoins5);
        tvcoins6 = findViewById(R.id.tvcoins6);
        tvcoins7 = findViewById(R.id.tvcoins7);
        tvcoins8 = findViewById(R.id.tvcoins8);
        tvcoins9 = findViewById(R.id.tvcoins9);
        tvcoins10 = findViewById(R.id.tvcoins10);
        tvcoins11 = findViewById(R.id.tvcoins11);
        tvcoins12 = findViewById(R.id.tvcoins12);
        tvcoins13 = findViewById(R.id.tvcoins13);
        tvcoins14 = findViewById(R.id.tvcoins14);
        tvcoins15 = findViewById(R.id.tvcoins15);
        tvcoins16 = findViewById(R.id.tvcoins16);

        // Face-down images; resetCards and the limit countdown resize these to 70 dp.
        ivgift1 = findViewById(R.id.ivgift1);
        ivgift2 = findViewById(R.id.ivgift2);
        ivgift3 = findViewById(R.id.ivgift3);
        ivgift4 = findViewById(R.id.ivgift4);
        ivgift5 = findViewById(R.id.ivgift5);
        ivgift6 = findViewById(R.id.ivgift6);
        ivgift7 = findViewById(R.id.ivgift7);
        ivgift8 = findViewById(R.id.ivgift8);
        ivgift9 = findViewById(R.id.ivgift9);
        ivgift10 = findViewById(R.id.ivgift10);
        ivgift11 = findViewById(R.id.ivgift11);
        ivgift12 = findViewById(R.id.ivgift12);
        ivgift13 = findViewById(R.id.ivgift13);
        ivgift14 = findViewById(R.id.ivgift14);
        ivgift15 = findViewById(R.id.ivgift15);
        ivgift16 = findViewById(R.id.ivgift16);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Handles drawer menu choices. Returning true marks the item as handled, and the drawer
        // closes after every choice, including an id that matches none of the branches.
        navigationView.setNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.home) {
                // Opens HomeActivity with my_boolean_key set to true.
                startActivity(new Intent(FlipCardActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
            } else if (itemId == R.id.rate) {
                // Rating, sharing and the privacy page are delegated to Common.
                Common.RateUs(FlipCardActivity.this);
            } else if (itemId == R.id.share) {
                Common.ShareApp(FlipCardActivity.this);
            } else if (itemId == R.id.privacy) {
                Common.privacypolicy(FlipCardActivity.this);
            } else if (itemId == R.id.more) {
                startActivity(new Intent(FlipCardActivity.this, MoreActivity.class));
            }
            drawer_layout.closeDrawer(GravityCompat.START);
            return true;
        });

        spin_quota = findViewById(R.id.spin_quota);
        // Limits the ticker to digits, so it animates between number values such as 10 and 9.
        spin_quota.setCharacterLists("0123456789");
        // Loads the app font from assets/fonts/app_font.TTF. Typeface.createFromAsset throws if
        // that asset cannot be found, which would end onCreate at this point.
        spin_quota.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));
        tvTime = findViewById(R.id.tvTime);
        // Same digit list and font for the cooldown seconds.
        tvTime.setCharacterLists("0123456789");
        tvTime.setTypeface(Typeface.createFromAsset(getAssets(), String.format(Locale.US, "fonts/%s", "app_font.TTF")));
        // This call must come after all the card views are found, because resetCards, which it can
        // call, touches them.
        FlipCHack();

        // Starts the flip animation on the coin icon in the header.
        findViewById(R.id.ivcoin).startAnimation(AnimationUtils.loadAnimation(FlipCardActivity.this, R.anim.flip));
        LinearLayout llcoin = findViewById(R.id.llcoin);
        // Tapping the coin total opens WithdrawActivity, but only while ConnectivityChangeReceiver
        // reports a connection at tap time.
        llcoin.setOnClickListener(view -> {

            if (ConnectivityChangeReceiver.isConnected()) {
                // ShowFullScreenGONext ignores its flag and starts the activity directly.
                ShowFullScreenGONext(true, WithdrawActivity.class);
            } else {
                // Tries the Toasty error toast with its icon first; if that throws, it retries
                // without the icon argument.
                try {
                    Toasty.error(FlipCardActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    Toasty.error(FlipCardActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open drawer and does nothing else.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
    }

    /**
     * Sets up the flip count when the screen starts. If the stored count is at maxlimit or above,
     * it either marks the timer as shown (window still open) or resets the grid (window over). It
     * then loads the count into FlipCard_daily_limit and spin_quota. Outside the 30-minute window,
     * a zero count is refilled to 10 under the FlipCardnew2 guard. Each CheckTime call also
     * refreshes the time field.
     */
    public void FlipCHack() {
        // The default here is 1, so an unset count is below maxlimit and a first run skips this
        // block; the later reads default to 0.
        if (preferencout.getInt("FlipCard_daily_limit", 1) >= maxlimit) {
            // Within 30 minutes of the last claimed reward, only the timer flag is set and the
            // cards keep their state.
            if (CheckTime()) {
                Display_Timer = true;
            } else {
                if (!CheckTime()) {
                    if (preferencout.getInt("FlipCard_daily_limit", 1) >= maxlimit) {
                        // The cooldown has run out while the stored count is at maxlimit or above.
                        // resetCards turns every card face down again; the count stays.
                        resetCards();
                    }
                }
            }
        }

        // Inside the window, the stored count is shown unchanged, even when it is 0.
        if (CheckTime()) {
            FlipCard_daily_limit = preferencout.getInt("FlipCard_daily_limit", 0);
            spin_quota.setText(String.valueOf(FlipCard_daily_limit));
            Display_Timer_Number = true;
        } else {
            // Outside the window, a count of 0 is refilled when FlipCardnew2 is true. The flag is
            // true by default and after every claimed reward. Example: the last reward left the
            // count at 0 and was claimed 31 minutes ago. CheckTime is false and the flag is true,
            // so the flag becomes false and the count becomes 10. A first run with nothing stored
            // takes the same path.
            if (preferencout.getInt("FlipCard_daily_limit", 0) == 0) {
                if (preferencout.getBoolean("FlipCardnew2", true)) {
                    // The flag is cleared before 10 is stored, so a later pass with a count of 0
                    // grants no refill until dialogcoin sets the flag back to true.
                    preferencout.putBoolean("FlipCardnew2", false);
                    preferencout.putInt("FlipCard_daily_limit", 10);
                    FlipCard_daily_limit = preferencout.getInt("FlipCard_daily_limit", 0);
                    spin_quota.setText(String.valueOf(FlipCard_daily_limit));
                } else {
                    FlipCard_daily_limit = preferencout.getInt("FlipCard_daily_limit", 0);
                    spin_quota.setText(String.valueOf(FlipCard_daily_limit));
                }
            } else {
                // A non-zero count outside the window is shown as stored.
                FlipCard_daily_limit = preferencout.getInt("FlipCard_daily_limit", 0);
                spin_quota.setText(String.valueOf(FlipCard_daily_limit));
            }
        }


    }

    /**
     * Resets all 16 cards. It enables each card and clears its iscoinN, restores the face-down
     * background and image, and hides the number and label. It must run only after the card views
     * are bound.
     */
    public void resetCards() {
        // Enabling each container lets it take taps again, and clearing iscoinN keeps the stored
        // flags in step with the face-down views.
        rlgift1.setEnabled(true);
        preferencout.putBoolean("iscoin1", false);
        rlgift2.setEnabled(true);
        preferencout.putBoolean("iscoin2", false);
        rlgift3.setEnabled(true);
        preferencout.putBoolean("iscoin3", false);
        rlgift4.setEnabled(true);
        preferencout.putBoolean("iscoin4", false);
        rlgift5.setEnabled(true);
        preferencout.putBoolean("iscoin5", false);
        rlgift6.setEnabled(true);
        preferencout.putBoolean("iscoin6", false);
        rlgift7.setEnabled(true);
        preferencout.putBoolean("iscoin7", false);
        rlgift8.setEnabled(true);
        preferencout.putBoolean("iscoin8", false);
        rlgift9.setEnabled(true);
        preferencout.putBoolean("iscoin9", false);
        rlgift10.setEnabled(true);
        preferencout.putBoolean("iscoin10", false);
        rlgift11.setEnabled(true);
        preferencout.putBoolean("iscoin11", false);
        rlgift12.setEnabled(true);
        preferencout.putBoolean("iscoin12", false);
        rlgift13.setEnabled(true);
        preferencout.putBoolean("iscoin13", false);
        rlgift14.setEnabled(true);
        preferencout.putBoolean("iscoin14", false);
        rlgift15.setEnabled(true);
        preferencout.putBoolean("iscoin15", false);
        rlgift16.setEnabled(true);
        preferencout.putBoolean("iscoin16", false);


        // Face-down look: card background, scratch_card image, and the amount and label hidden.
        rlgift1.setBackgroundResource(R.drawable.card_bg);
        ivgift1.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift1.setVisibility(View.GONE);
        tvcoins1.setVisibility(View.GONE);

        rlgift2.setBackgroundResource(R.drawable.card_bg);
        ivgift2.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift2.setVisibility(View.GONE);
        tvcoins2.setVisibility(View.GONE);

        rlgift3.setBackgroundResource(R.drawable.card_bg);
        ivgift3.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift3.setVisibility(View.GONE);
        tvcoins3.setVisibility(View.GONE);

        rlgift4.setBackgroundResource(R.drawable.card_bg);
        ivgift4.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift4.setVisibility(View.GONE);
        tvcoins4.setVisibility(View.GONE);

        rlgift5.setBackgroundResource(R.drawable.card_bg);
        ivgift5.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift5.setVisibility(View.GONE);
        tvcoins5.setVisibility(View.GONE);

        rlgift6.setBackgroundResource(R.drawable.card_bg);
        ivgift6.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift6.setVisibility(View.GONE);
        tvcoins6.setVisibility(View.GONE);

        rlgift7.setBackgroundResource(R.drawable.card_bg);
        ivgift7.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift7.setVisibility(View.GONE);
        tvcoins7.setVisibility(View.GONE);

        rlgift8.setBackgroundResource(R.drawable.card_bg);
        ivgift8.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift8.setVisibility(View.GONE);
        tvcoins8.setVisibility(View.GONE);

        rlgift9.setBackgroundResource(R.drawable.card_bg);
        ivgift9.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift9.setVisibility(View.GONE);
        tvcoins9.setVisibility(View.GONE);

        rlgift10.setBackgroundResource(R.drawable.card_bg);
        ivgift10.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift10.setVisibility(View.GONE);
        tvcoins10.setVisibility(View.GONE);

        rlgift11.setBackgroundResource(R.drawable.card_bg);
        ivgift11.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift11.setVisibility(View.GONE);
        tvcoins11.setVisibility(View.GONE);

        rlgift12.setBackgroundResource(R.drawable.card_bg);
        ivgift12.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift12.setVisibility(View.GONE);
        tvcoins12.setVisibility(View.GONE);

        rlgift13.setBackgroundResource(R.drawable.card_bg);
        ivgift13.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift13.setVisibility(View.GONE);
        tvcoins13.setVisibility(View.GONE);

        rlgift14.setBackgroundResource(R.drawable.card_bg);
        ivgift14.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift14.setVisibility(View.GONE);
        tvcoins14.setVisibility(View.GONE);

        rlgift15.setBackgroundResource(R.drawable.card_bg);
        ivgift15.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift15.setVisibility(View.GONE);
        tvcoins15.setVisibility(View.GONE);

        rlgift16.setBackgroundResource(R.drawable.card_bg);
        ivgift16.setImageDrawable(this.getDrawable(R.drawable.scratch_card));
        tvgift16.setVisibility(View.GONE);
        tvcoins16.setVisibility(View.GONE);

        // Sets each image to a 70 dp square through convertDpToPixel, for example 210 by 210 px at
        // 480 dpi.
        ivgift1.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift2.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift3.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift4.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift5.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift6.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift7.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift8.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift9.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift10.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift11.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift12.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift13.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift14.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift15.getLayoutParams().height = (int) convertDpToPixel(70);
        ivgift16.getLayoutParams().height = (int) convertDpToPixel(70);

        ivgift1.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift2.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift3.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift4.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift5.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift6.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift7.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift8.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift9.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift10.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift11.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift12.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift13.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift14.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift15.getLayoutParams().width = (int) convertDpToPixel(70);
        ivgift16.getLayoutParams().width = (int) convertDpToPixel(70);

    }

    /**
     * Shows the limit-reached dialog. Each dialog method replaces the shared dialog field; a
     * timer started here closes only this dialog.
     */
    private void error_dialog() {
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        // Stretches the dialog window to the full screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back presses and outside touches leave it open and only the carddone
        // control closes it.
        dialog.setCancelable(false);

        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setText("Sorry!\n Flip Card Limit is over");
        // Places a native ad inside the dialog's own container.
        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        // The countdown starts only when FlipCard_daily_limit_More is true (its default when
        // unset) and Display_Timer is set. Callers run CheckTime just before, so time holds what
        // is left of the window. A reward claimed 12 minutes ago gives 18 minutes, 1,080,000 ms,
        // counted down in 1000 ms ticks.
        if (preferencout.getBoolean("FlipCard_daily_limit_More", true)) {
            if (Display_Timer) {
                startTimer(time, 1000);
            }
        }

        // Closes the dialog held in the field at click time. A running countdown keeps going after
        // this and still resets the cards when it ends.
        carddon.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows the same sad layout when the extra-flips bonus is still inside its 30-minute window.
     * Unlike error_dialog, it does not check FlipCard_daily_limit_More. It starts startMoreTimer
     * with time, which FlipMoreCards has just set through CheckTimeForAds.
     */
    private void error_More_dialog() {
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message2 = dialog.findViewById(R.id.dialog_wait_message2);
        carddon = dialog.findViewById(R.id.carddone);
        dialog_title.setText("Sorry!\n Flip Card Limit is over");
        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        // FlipMoreCards sets Display_Timer right before calling this, so on that path the
        // countdown always starts.
        if (Display_Timer) {

            startMoreTimer(time, 1000);

        }

        carddon.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Counts down the dialog opened by error_More_dialog. On finish it sets
     * FlipCard_daily_limit_More back to true and dismisses the dialog it was started for.
     */
    public void startMoreTimer(long milliseconds, long interval) {
        // Cancels an earlier countdown, so two timers never write the same wait message at once.
        if (moreTimer != null)
            moreTimer.cancel();
        final Dialog wait_dialog = dialog;
        moreTimer = new CountDownTimer(milliseconds, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Writes to the dialog_wait_message2 field, which follows the newest wait dialog,
                // so ticks show on whichever of the two wait dialogs was built last.
                dialog_wait_message2.setText("You can Wait Till" + "\n" + StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Setting the flag back to true lets a later error_dialog start its own countdown.
                preferencout.putBoolean("FlipCard_daily_limit_More", true);
                wait_dialog.dismiss();
            }
        };
        moreTimer.start();
    }

    /**
     * Counts down the limit dialog from milliseconds, normally the value CheckTime left in time.
     * When it finishes, it puts the stored count back to 1 and turns the cards face down. It closes
     * the dialog it was started for and writes dialog_wait_message2 as it stands when it fires.
     */
    public void startTimer(long milliseconds, long interval) {
        // Cancels a running limit countdown, so reopening the dialog restarts from the new time
        // instead of running two countdowns side by side.
        if (limitTimer != null)
            limitTimer.cancel();
        final Dialog wait_dialog = dialog;
        limitTimer = new CountDownTimer(milliseconds, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining milliseconds with StopWatchUtils; the text goes to the
                // field's current view.
                dialog_wait_message2.setText("You can Wait Till" + "\n" + StopWatchUtils.formatMilliSecondsToTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Setting this to true allows a later error_dialog to start a countdown again.
                preferencout.putBoolean("FlipCard_daily_limit_More", true);
                wait_dialog.dismiss();
                dialog_wait_message2.setVisibility(View.GONE);
                // Re-enables every card and clears its stored iscoinN flag, as resetCards does.
                rlgift1.setEnabled(true);
                preferencout.putBoolean("iscoin1", false);

                rlgift2.setEnabled(true);
                preferencout.putBoolean("iscoin2", false);

                rlgift3.setEnabled(true);
                preferencout.putBoolean("iscoin3", false);

                rlgift4.setEnabled(true);
                preferencout.putBoolean("iscoin4", false);

                rlgift5.setEnabled(true);
                preferencout.putBoolean("iscoin5", false);

                rlgift6.setEnabled(true);
                preferencout.putBoolean("iscoin6", false);

                rlgift7.setEnabled(true);
                preferencout.putBoolean("iscoin7", false);

                rlgift8.setEnabled(true);
                preferencout.putBoolean("iscoin8", false);

                rlgift9.setEnabled(true);
                preferencout.putBoolean("iscoin9", false);

                rlgift10.setEnabled(true);
                preferencout.putBoolean("iscoin10", false);

                rlgift11.setEnabled(true);
                preferencout.putBoolean("iscoin11", false);

                rlgift12.setEnabled(true);
                preferencout.putBoolean("iscoin12", false);

                rlgift13.setEnabled(true);
                preferencout.putBoolean("iscoin13", false);

                rlgift14.setEnabled(true);
                preferencout.putBoolean("iscoin14", false);

                rlgift15.setEnabled(true);
                preferencout.putBoolean("iscoin15", false);

                rlgift16.setEnabled(true);
                preferencout.putBoolean("iscoin16", false);

                // Assigns 1 to the in-memory count and stores the same value in one expression, so
                // the grid reopens with a single flip and spin_quota shows 1.
                preferencout.putInt("FlipCard_daily_limit", FlipCard_daily_limit = 1);
                spin_quota.setText(String.valueOf(FlipCard_daily_limit));
                rlgift1.setBackgroundResource(R.drawable.card_bg);
                ivgift1.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift1.setVisibility(View.GONE);
                tvcoins1.setVisibility(View.GONE);

                rlgift2.setBackgroundResource(R.drawable.card_bg);
                ivgift2.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift2.setVisibility(View.GONE);
                tvcoins2.setVisibility(View.GONE);

                rlgift3.setBackgroundResource(R.drawable.card_bg);
                ivgift3.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift3.setVisibility(View.GONE);
                tvcoins3.setVisibility(View.GONE);

                rlgift4.setBackgroundResource(R.drawable.card_bg);
                ivgift4.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift4.setVisibility(View.GONE);
                tvcoins4.setVisibility(View.GONE);

                rlgift5.setBackgroundResource(R.drawable.card_bg);
                ivgift5.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift5.setVisibility(View.GONE);
                tvcoins5.setVisibility(View.GONE);

                rlgift6.setBackgroundResource(R.drawable.card_bg);
                ivgift6.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift6.setVisibility(View.GONE);
                tvcoins6.setVisibility(View.GONE);

                rlgift7.setBackgroundResource(R.drawable.card_bg);
                ivgift7.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift7.setVisibility(View.GONE);
                tvcoins7.setVisibility(View.GONE);

                rlgift8.setBackgroundResource(R.drawable.card_bg);
                ivgift8.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift8.setVisibility(View.GONE);
                tvcoins8.setVisibility(View.GONE);

                rlgift9.setBackgroundResource(R.drawable.card_bg);
                ivgift9.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift9.setVisibility(View.GONE);
                tvcoins9.setVisibility(View.GONE);

                rlgift10.setBackgroundResource(R.drawable.card_bg);
                ivgift10.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift10.setVisibility(View.GONE);
                tvcoins10.setVisibility(View.GONE);

                rlgift11.setBackgroundResource(R.drawable.card_bg);
                ivgift11.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift11.setVisibility(View.GONE);
                tvcoins11.setVisibility(View.GONE);

                rlgift12.setBackgroundResource(R.drawable.card_bg);
                ivgift12.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift12.setVisibility(View.GONE);
                tvcoins12.setVisibility(View.GONE);

                rlgift13.setBackgroundResource(R.drawable.card_bg);
                ivgift13.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift13.setVisibility(View.GONE);
                tvcoins13.setVisibility(View.GONE);

                rlgift14.setBackgroundResource(R.drawable.card_bg);
                ivgift14.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift14.setVisibility(View.GONE);
                tvcoins14.setVisibility(View.GONE);

                rlgift15.setBackgroundResource(R.drawable.card_bg);
                ivgift15.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift15.setVisibility(View.GONE);
                tvcoins15.setVisibility(View.GONE);

                rlgift16.setBackgroundResource(R.drawable.card_bg);
                ivgift16.setImageDrawable(FlipCardActivity.this.getDrawable(R.drawable.scratch_card));
                tvgift16.setVisibility(View.GONE);
                tvcoins16.setVisibility(View.GONE);
                // A flip hid the face-down image; show it again on every card.
                for (View card : new View[]{ivgift1, ivgift2, ivgift3, ivgift4, ivgift5, ivgift6, ivgift7, ivgift8,
                        ivgift9, ivgift10, ivgift11, ivgift12, ivgift13, ivgift14, ivgift15, ivgift16})
                    card.setVisibility(View.VISIBLE);

                // Restores the 70 dp square size, as resetCards does.
                ivgift1.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift2.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift3.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift4.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift5.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift6.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift7.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift8.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift9.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift10.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift11.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift12.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift13.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift14.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift15.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift16.getLayoutParams().height = (int) convertDpToPixel(70);
                ivgift1.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift2.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift3.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift4.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift5.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift6.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift7.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift8.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift9.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift10.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift11.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift12.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift13.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift14.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift15.getLayoutParams().width = (int) convertDpToPixel(70);
                ivgift16.getLayoutParams().width = (int) convertDpToPixel(70);
                cancel();
            }
        };
        limitTimer.start();
    }

    /**
     * Runs the 30-second cooldown between rewards. While it ticks, the static utils.FlipCHack flag
     * is false, and every rlNclick shows error_dialog1 instead of a reward. onFinish sets the flag
     * back to true.
     */
    public void startTimer1(long milliseconds, long interval) {
        CountDownTimer countDownTimer = new CountDownTimer(milliseconds, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                utils.FlipCHack = false;
                // Whole seconds left, truncated: 29,400 ms shows as 29.
                tvTime.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Reopens the cards for taps and shows 0.
                utils.FlipCHack = true;
                tvTime.setText("0");

            }
        };
        countDownTimer.start();
    }

    /**
     * Entry point of the extra-flips button.
     */
    public void FlipMoreCards(View view) {
        // CheckTimeForAds is true only within 30 minutes of the last bonus claim, and then the
        // wait dialog opens with its countdown. With no recorded claim, or once 30 minutes have
        // passed, the bonus dialog opens.
        if (CheckTimeForAds()) {
            Display_Timer = true;
            error_More_dialog();
        } else {
            DialogFlipMoreAds();
        }
    }

    /**
     * Offers 3 extra flips in a full-screen dialog with a native ad. The flips are granted only
     * when btn_close is pressed, which also stamps Get_coin_limit_For_Flip_Ads with the current
     * time to start the next 30-minute wait.
     */
    private void DialogFlipMoreAds() {
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_flip_more_ads);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));
        Button btn_close = dialog.findViewById(R.id.btn_close);
        TextView reward_text = dialog.findViewById(R.id.reward_text);
        reward_text.setText("3 Wheel Added Enjoy.");

        btn_close.setOnClickListener(v -> {
            if (dialog != null)
                dialog.dismiss();
            // Adds 3 to the count, stores it and shows it.
            FlipCard_daily_limit += 3;
            // The addition works on the in-memory copy, so it relies on FlipCHack having loaded
            // it: a loaded count of 2 becomes 5 and is written over the stored value.
            preferencout.putInt("FlipCard_daily_limit", FlipCard_daily_limit);
            spin_quota.setText(String.valueOf(FlipCard_daily_limit));
            // Dismissing twice is harmless, since Dialog.dismiss does nothing on a dialog that is
            // no longer showing.
            dialog.dismiss();
            // The stamp is written after the grant, so every close starts a new 30-minute bonus
            // window.
            preferencout.putLong("Get_coin_limit_For_Flip_Ads", getCurrentTime());
        });

        dialog.show();
    }

    /**
     * Tells whether the last bonus claim is under 30 minutes old and leaves the remaining
     * milliseconds in time. Example: a claim 10 minutes ago gives 1,800,000 − 600,000 = 1,200,000
     * ms and true. A claim 40 minutes ago gives −600,000 and false.
     */
    private boolean CheckTimeForAds() {
        long last_time = preferencout.getLong("Get_coin_limit_For_Flip_Ads", 0);

        // A stored 0, the default when no claim was ever made, means no window is open; time is
        // left unchanged in that case.
        if (last_time <= 0) {
            return false;
        }
        time = TimeUnit.MINUTES.toMillis(30) - (getCurrentTime() - last_time);

        return time >= 0;
    }

    /**
     * Tap handler for card 1. While the 30-second cooldown runs, it shows error_dialog1.
     * Otherwise, with a stored count above 0, it draws a 100 to 200 coin reward and opens
     * dialogcoin for card 1. With no flips left, it opens the limit dialog only inside the
     * 30-minute window. Outside that window the tap does nothing, because the refill in FlipCHack
     * runs only from onCreate.
     */
    public void rl1click(View view) {

        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            // The default of 1 lets a tap through when no count has been stored yet.
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 1);
            } else {
                // CheckTime also stores the window's remaining time, which error_dialog passes to
                // its countdown.
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }
    }

    /**
     * Tap handler for card 2; same checks as rl1click, with 2 passed to dialogcoin so the reward
     * lands on rlgift2.
     */
    public void rl2click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 2);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 3; same checks as rl1click, with 3 passed to dialogcoin.
     */
    public void rl3click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 3);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 4; same checks as rl1click, with 4 passed to dialogcoin.
     */
    public void rl4click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 4);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 5; same checks as rl1click, with 5 passed to dialogcoin.
     */
    public void rl5click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 5);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 6; same checks as rl1click, with 6 passed to dialogcoin.
     */
    public void rl6click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 6);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 7; same checks as rl1click, with 7 passed to dialogcoin.
     */
    public void rl7click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 7);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 8; same checks as rl1click, with 8 passed to dialogcoin.
     */
    public void rl8click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 8);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 9; same checks as rl1click, with 9 passed to dialogcoin.
     */
    public void rl9click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 9);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 10; same checks as rl1click, with 10 passed to dialogcoin.
     */
    public void rl10click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 10);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 11; same checks as rl1click, with 11 passed to dialogcoin.
     */
    public void rl11click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 11);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 12; same checks as rl1click, with 12 passed to dialogcoin.
     */
    public void rl12click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 12);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 13; same checks as rl1click, with 13 passed to dialogcoin.
     */
    public void rl13click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 13);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }

    }

    /**
     * Tap handler for card 14; same checks as rl1click, with 14 passed to dialogcoin.
     */
    public void rl14click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 14);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }
    }

    /**
     * Tap handler for card 15; same checks as rl1click, with 15 passed to dialogcoin.
     */
    public void rl15click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 15);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }
    }

    /**
     * Tap handler for card 16; same checks as rl1click, with 16 passed to dialogcoin.
     */
    public void rl16click(View view) {
        if (!utils.FlipCHack) {
            error_dialog1();
        } else {
            if (preferencout.getInt("FlipCard_daily_limit", 1) > 0) {
                int randomNnumber = randomGenerator.nextInt(max - min + 1) + min;
                dialogcoin(randomNnumber, 16);
            } else {
                if (CheckTime()) {
                    Display_Timer = true;
                    error_dialog();
                }
            }
        }
    }

    /**
     * Shows the reward dialog for one card and applies the reward. The coins are added to
     * reward_coins as soon as the dialog appears. The card reveal, the flip count update, the
     * 30-minute timestamp and the 30-second cooldown happen only when carddone is pressed.
     */
    private void dialogcoin(int randomNnumber, int cardNumber) {
        try {
            // MediaPlayer.create returns null when it cannot prepare the sound; the resulting
            // exception is caught, so a sound that cannot load does not stop the dialog.
            MediaPlayer player = MediaPlayer.create(this, R.raw.dialog);
            // Releases the player when playback ends, so each tap does not keep a player open.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception ignored) {
        }
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(false);
        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(randomNnumber + " Coins added Successfully.");
        // Credits the reward before any click. Example: a total of 500 and a reward of 150 stores
        // 650 and shows it at once.
        preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) + randomNnumber);
        tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        dialog.findViewById(R.id.carddone).setOnClickListener(v -> {
            if (dialog != null)
                dialog.dismiss();
            // Stamps the claim time that CheckTime measures its 30-minute window from.
            preferencout.putLong("get_coin_limit", getCurrentTime());

            // The default is 1 here, so with no stored count this writes 2.
            preferencout.putInt("FlipCard_daily_limit", preferencout.getInt("FlipCard_daily_limit", 1) + 1);
            // cardNumber picks the card view and must be 1 to 16. Any other value updates no card,
            // although the coins and the count still change.
            switch (cardNumber) {
                case 1: {
                    rlgift1.setEnabled(false);
                    rlgift1.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin1", true);
                    // The reward is saved as text under coinNvalue alongside iscoinN. resetCards
                    // clears iscoinN but leaves these values in place.
                    preferencout.putString("coin1value", String.valueOf(randomNnumber));
                    tvgift1.setText("" + randomNnumber);
                    ivgift1.setVisibility(View.GONE);
                    tvgift1.setVisibility(View.VISIBLE);
                    tvcoins1.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    rlgift2.setEnabled(false);
                    rlgift2.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin2", true);
                    preferencout.putString("coin2value", String.valueOf(randomNnumber));
                    tvgift2.setText("" + randomNnumber);
                    ivgift2.setVisibility(View.GONE);
                    tvgift2.setVisibility(View.VISIBLE);
                    tvcoins2.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    rlgift3.setEnabled(false);
                    rlgift3.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin3", true);
                    preferencout.putString("coin3value", String.valueOf(randomNnumber));
                    tvgift3.setText("" + randomNnumber);
                    ivgift3.setVisibility(View.GONE);
                    tvgift3.setVisibility(View.VISIBLE);
                    tvcoins3.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    rlgift4.setEnabled(false);
                    rlgift4.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin4", true);
                    preferencout.putString("coin4value", String.valueOf(randomNnumber));
                    tvgift4.setText("" + randomNnumber);
                    ivgift4.setVisibility(View.GONE);
                    tvgift4.setVisibility(View.VISIBLE);
                    tvcoins4.setVisibility(View.VISIBLE);
                    break;
                }
                case 5: {
                    rlgift5.setEnabled(false);
                    rlgift5.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin5", true);
                    preferencout.putString("coin5value", String.valueOf(randomNnumber));
                    tvgift5.setText("" + randomNnumber);
                    ivgift5.setVisibility(View.GONE);
                    tvgift5.setVisibility(View.VISIBLE);
                    tvcoins5.setVisibility(View.VISIBLE);
                    break;
                }
                case 6: {
                    rlgift6.setEnabled(false);
                    rlgift6.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin6", true);
                    preferencout.putString("coin6value", String.valueOf(randomNnumber));
                    tvgift6.setText("" + randomNnumber);
                    ivgift6.setVisibility(View.GONE);
                    tvgift6.setVisibility(View.VISIBLE);
                    tvcoins6.setVisibility(View.VISIBLE);
                    break;
                }
                case 7: {
                    rlgift7.setEnabled(false);
                    rlgift7.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin7", true);
                    preferencout.putString("coin7value", String.valueOf(randomNnumber));
                    tvgift7.setText("" + randomNnumber);
                    ivgift7.setVisibility(View.GONE);
                    tvgift7.setVisibility(View.VISIBLE);
                    tvcoins7.setVisibility(View.VISIBLE);
                    break;
                }
                case 8: {
                    rlgift8.setEnabled(false);
                    rlgift8.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin8", true);
                    preferencout.putString("coin8value", String.valueOf(randomNnumber));
                    tvgift8.setText("" + randomNnumber);
                    ivgift8.setVisibility(View.GONE);
                    tvgift8.setVisibility(View.VISIBLE);
                    tvcoins8.setVisibility(View.VISIBLE);
                    break;
                }
                case 9: {
                    rlgift9.setEnabled(false);
                    rlgift9.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin9", true);
                    preferencout.putString("coin9value", String.valueOf(randomNnumber));
                    tvgift9.setText("" + randomNnumber);
                    ivgift9.setVisibility(View.GONE);
                    tvgift9.setVisibility(View.VISIBLE);
                    tvcoins9.setVisibility(View.VISIBLE);
                    break;
                }
                case 10: {
                    rlgift10.setEnabled(false);
                    rlgift10.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin10", true);
                    preferencout.putString("coin10value", String.valueOf(randomNnumber));
                    tvgift10.setText("" + randomNnumber);
                    ivgift10.setVisibility(View.GONE);
                    tvgift10.setVisibility(View.VISIBLE);
                    tvcoins10.setVisibility(View.VISIBLE);
                    break;
                }
                case 11: {
                    rlgift11.setEnabled(false);
                    rlgift11.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin11", true);
                    preferencout.putString("coin11value", String.valueOf(randomNnumber));
                    tvgift11.setText("" + randomNnumber);
                    ivgift11.setVisibility(View.GONE);
                    tvgift11.setVisibility(View.VISIBLE);
                    tvcoins11.setVisibility(View.VISIBLE);
                    break;
                }
                case 12: {
                    rlgift12.setEnabled(false);
                    rlgift12.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin12", true);
                    preferencout.putString("coin12value", String.valueOf(randomNnumber));
                    tvgift12.setText("" + randomNnumber);
                    ivgift12.setVisibility(View.GONE);
                    tvgift12.setVisibility(View.VISIBLE);
                    tvcoins12.setVisibility(View.VISIBLE);
                    break;
                }
                case 13: {
                    rlgift13.setEnabled(false);
                    rlgift13.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin13", true);
                    preferencout.putString("coin13value", String.valueOf(randomNnumber));
                    tvgift13.setText("" + randomNnumber);
                    ivgift13.setVisibility(View.GONE);
                    tvgift13.setVisibility(View.VISIBLE);
                    tvcoins13.setVisibility(View.VISIBLE);
                    break;
                }
                case 14: {
                    rlgift14.setEnabled(false);
                    rlgift14.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin14", true);
                    preferencout.putString("coin14value", String.valueOf(randomNnumber));
                    tvgift14.setText("" + randomNnumber);
                    ivgift14.setVisibility(View.GONE);
                    tvgift14.setVisibility(View.VISIBLE);
                    tvcoins14.setVisibility(View.VISIBLE);
                    break;
                }
                case 15: {
                    rlgift15.setEnabled(false);
                    rlgift15.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin15", true);
                    preferencout.putString("coin15value", String.valueOf(randomNnumber));
                    tvgift15.setText("" + randomNnumber);
                    ivgift15.setVisibility(View.GONE);
                    tvgift15.setVisibility(View.VISIBLE);
                    tvcoins15.setVisibility(View.VISIBLE);
                    break;
                }
                case 16: {
                    rlgift16.setEnabled(false);
                    rlgift16.setBackgroundResource(R.drawable.card_bg);
                    preferencout.putBoolean("iscoin16", true);
                    preferencout.putString("coin16value", String.valueOf(randomNnumber));
                    tvgift16.setText("" + randomNnumber);
                    ivgift16.setVisibility(View.GONE);
                    tvgift16.setVisibility(View.VISIBLE);
                    tvcoins16.setVisibility(View.VISIBLE);
                    break;
                }
            }

            try {
                MediaPlayer player = MediaPlayer.create(FlipCardActivity.this, R.raw.wincoins);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            } catch (Exception ignored) {
            }

            // Plays the coin animation between the animation frame and the coin total.
            utils.GetCoinAnimation(FlipCardActivity.this, findViewById(R.id.frame_layout_coin_animation), findViewById(R.id.llcoin));
            // Second dismiss of the same dialog; it does nothing if the dialog is already closed.
            dialog.dismiss();

            // Decrements the in-memory count and writes it over the stored value, replacing the
            // increment stored above.
            FlipCard_daily_limit = FlipCard_daily_limit - 1;
            preferencout.putInt("FlipCard_daily_limit", FlipCard_daily_limit);
            spin_quota.setText(String.valueOf(FlipCard_daily_limit));

            // Setting FlipCardnew2 to true arms the one-time refill in FlipCHack for when the
            // count reaches 0.
            preferencout.putBoolean("FlipCardnew2", true);
            // Starts the cooldown only while flips remain. Example: a count of 1 becomes 0, no
            // cooldown runs, and the next tap falls to the limit branch of rlNclick.
            if (FlipCard_daily_limit > 0) {
                // Also overwrites the shared time field with 30,000 ms.
                time = TimeUnit.SECONDS.toMillis(30);
                startTimer1(time, 1000);
            }
        });
        dialog.show();
    }

    /**
     * Wall-clock milliseconds since the epoch. Both 30-minute windows use it, so moving the device
     * clock moves them.
     */
    private long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * Tells whether the last claimed reward is under 30 minutes old and leaves the remaining
     * milliseconds in time. Example: a claim exactly 30 minutes ago gives 0 and still returns
     * true; one millisecond later it gives −1 and returns false.
     */
    private boolean CheckTime() {
        long last_time = preferencout.getLong("get_coin_limit", 0);

        // With no claim stored, the default of 0 returns false and leaves time as it was.
        if (last_time <= 0) {
            return false;
        }
        time = TimeUnit.MINUTES.toMillis(30) - (getCurrentTime() - last_time);

        return time >= 0;
    }

    /**
     * Refreshes the coin total each time the screen comes back to the front, so coins changed on
     * another screen show here.
     */
    @Override
    public void onResume() {
        if (preferencout != null)
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        super.onResume();
    }

    /**
     * Stops the limit and bonus countdowns, so their callbacks do not touch this screen's views
     * and dialogs after it is gone.
     */
    @Override
    protected void onDestroy() {
        if (limitTimer != null)
            limitTimer.cancel();
        if (moreTimer != null)
            moreTimer.cancel();
        super.onDestroy();
    }

    /**
     * Back button in the layout; it goes through the same drawer and ad handling as the system
     * back press.
     */
    public void backclick(View view) {
        onBackPressed();
    }

    /**
     * Converts dp to pixels against the 160 dpi baseline. 70 dp at 480 dpi gives 70 × 3 = 210 px.
     * At 420 dpi it gives 70 × 2.625 = 183.75, which the callers' int cast truncates to 183.
     */
    public float convertDpToPixel(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return dp * (displayMetrics.densityDpi / 160f);
    }

    /**
     * Cooldown dialog shown when a card is tapped during the 30 seconds after a reward. It hides
     * the wait line and starts no countdown. Closing it does not shorten the cooldown, which ends
     * only when startTimer1 finishes.
     */
    private void error_dialog1() {
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        // Binds Error_Dialog_mesage to this dialog's title. The dialog_title and
        // dialog_wait_message2 fields keep pointing at the last limit dialog.
        Error_Dialog_mesage = dialog.findViewById(R.id.dialog_title);
        dialog.findViewById(R.id.dialog_wait_message2).setVisibility(View.GONE);
        carddon = dialog.findViewById(R.id.carddone);
        Error_Dialog_mesage.setText("Please wait until 30 seconds to finish.");
        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer));

        carddon.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Starts nextActivity. isShow is not read, so callers get the same result with true or false.
     */
    public void ShowFullScreenGONext(boolean isShow, Class<? extends Activity> nextActivity) {
        startActivity(new Intent(this, nextActivity));
    }
}
