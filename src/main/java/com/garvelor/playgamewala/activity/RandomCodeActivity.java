/*
 * Runs a gift-card screen. A one-segment progress bar fills for 10 s while a background thread
 * keeps redrawing four random 4-character groups. When the delay ends, the screen opens
 * GenerateCodeActivity, finishes itself and stores a new 4-character code in
 * AdsManager.randomcode. The card's name, background and colour come from AdsManager arrays at
 * index giftpos, and the amount comes from the "tv_dollar" extra. The delayed task and the ticker
 * both post through uiHandler, and onDestroy stops the thread and clears that handler.
 */
package com.garvelor.playgamewala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.adsConfigNew.ConnectivityChangeReceiver;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.Random;

public class RandomCodeActivity extends BaseActivity {

    DrawerLayout drawer_layout;

    RelativeLayout gift;
    TextView tv_name;
    CardView card;
    TextView tv_doller;
    TextView random_string;
    LinearLayout rlgift;
    SegmentedProgressBar progressbar;
    Preferencout preferencout;

    /**
     * Builds 4 characters, each picked by Random.nextInt from a 62-character table of 10 digits,
     * 26 upper-case letters and 26 lower-case letters. With 4 picks there are 62^4 = 14,776,336
     * possible results. A new Random is created on every call, and the same method feeds both the
     * on-screen groups and AdsManager.randomcode.
     */
    private static String getrandom() {
        char[] chars = "0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Back is passed only to AllAdsKeyPlace.ShowInterstitialAdsOnBack, and super is not called, so
     * this method does not finish the activity itself.
     */
    @Override
    public void onBackPressed() {
        AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeAdd(this, findViewById(R.id.adsContainer));

        final AppPrefrence appPrefrence = new AppPrefrence(RandomCodeActivity.this);

        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // The gift button's visibility is decided once, at creation, from
        // Common.isNetworkConnected, and this class does not update it later.
        if(Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        }else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // An ads setting of "off", in any letter case, sends the user to MoreActivity, and
                // any other value shows the SDK dialog ad with the banner drawable.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(RandomCodeActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(RandomCodeActivity.this, R.drawable.banner);
                }
            }
        });

        findViewById(R.id.icn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(Gravity.START);
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int id = item.getItemId();
                if (id == R.id.home) {
                    startActivity(new Intent(RandomCodeActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.rate) {
                    Common.RateUs(RandomCodeActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(RandomCodeActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(RandomCodeActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(RandomCodeActivity.this, MoreActivity.class));
                }
                // The drawer closes after every item, including ids that match no branch, and
                // returning true marks the item as handled.
                drawer_layout.closeDrawer(Gravity.START);
                return true;
            }
        });

        preferencout = new Preferencout(RandomCodeActivity.this);

        tv_doller = findViewById(R.id.tv_doller);
        tv_name = findViewById(R.id.tv_name);
        rlgift = findViewById(R.id.rlgift);
        progressbar = findViewById(R.id.progressbar);
        random_string = findViewById(R.id.random_string);
        card = findViewById(R.id.card);

        tv_doller.setText(getIntent().getStringExtra("tv_dollar"));
        // Prefixes the passed amount with the rupee sign, so "50" becomes "₹50". If the extra is
        // missing, the TextView treats null as empty text and shows only "₹".
        tv_doller.setText("\u20b9" + tv_doller.getText().toString());
        // giftpos indexes three parallel arrays, so it must be a valid index in each of them.
        tv_name.setText(AdsManager.gift_name_array[AdsManager.giftpos]);
        rlgift.setBackground(getResources().getDrawable(AdsManager.gift_card_background_more_array[AdsManager.giftpos]));
        card.setCardBackgroundColor(getResources().getColor(AdsManager.gift_card_color[AdsManager.giftpos]));

        // One segment filling over 10000 ms matches the postDelayed delay below, so the bar
        // completes just as the screen moves on.
        progressbar.setSegmentCount(1);
        progressbar.setContainerColor(getResources().getColor(R.color.off_white_dark));
        progressbar.setFillColor(getResources().getColor(R.color.white));

        // Call playSegment from the SegmentedProgressBar instance
        progressbar.playSegment(10000L);

        // Both branches open GenerateCodeActivity, finish this screen and set
        // AdsManager.randomcode. The code is set in the same main-thread task, before the next
        // activity is created. onDestroy removes this task if the screen goes first.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, GenerateCodeActivity.class);
                }else {
                    startActivity(new Intent(RandomCodeActivity.this, GenerateCodeActivity.class));
                    finish();
                    AdsManager.randomcode = getrandom();
                }
            }
        }, 10000L);

        // Shows a new random code every 100 ms, 300 times, or until onDestroy interrupts it
        ticker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each tick posts to the main thread because views may only be changed there. 300
                // ticks at 100 ms would last about 30 s, but the screen goes after 10 s and
                // onDestroy stops the ticks. Each display reads like "aB3x-Q9kz-07Lm-pR2c" (19
                // characters).
                while (tickCount < 300) {
                    tickCount++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            random_string.setText(getrandom() + "-" + getrandom() + "-" + getrandom() + "-" + getrandom());
                        }
                    });
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // An interrupt during sleep ends run at once. An interrupt that lands
                        // between sleeps leaves the interrupt flag set, so the next sleep throws
                        // immediately and the loop still stops.
                        return;
                    }
                }
            }
        });
        ticker.start();



    }

    /**
     * These field initialisers run when the activity is constructed, before onCreate. The
     * no-argument Handler therefore binds to the constructing thread's looper, the main thread,
     * and exists before onCreate posts to it.
     */
    int tickCount = 0;
    Handler uiHandler = new Handler();
    Thread ticker;


    /**
     * Starts go, finishes this screen and stores a fresh 4-character code for the next screen to
     * read.
     */
    public void ShowFullScreenGONext(boolean showAds, Class<? extends Activity> go) {
        startActivity(new Intent(RandomCodeActivity.this, go));
        finish();
        AdsManager.randomcode = getrandom();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After the interrupt, clearing the handler drops both the pending 10 s task and any tick
        // updates still queued, so none of them touch the destroyed views.
        ticker.interrupt();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Lets a view's click reuse onBackPressed, so it takes the same ad path as the system back
     * key.
     */
    public void backclick(View view) {
        onBackPressed();
    }


}
