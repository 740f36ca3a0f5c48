/*
 * Shows a withdraw screen with a coin balance, a navigation drawer, ad slots and twelve reward
 * tiles plus a separate gift tile. Each reward tile stores its own index, 0 through 11, in the
 * static AdsManager.giftpos before anything else happens. If the device is online, the tap then
 * opens WithdrawItemActivity and finishes this screen, so the index travels through shared static
 * state rather than the Intent. The coin count is reread from Preferencout on every resume, and
 * the back key first closes the drawer before handing control to the ad helper.
 */
package com.garvelor.playgamewala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import es.dmoral.toasty.Toasty;

/**
 * Fields hold views found in onCreate so that the anonymous listeners, the back handler and
 * onResume can reach them after creation.
 */
public class WithdrawActivity extends BaseActivity {
    /**
     * The twelve tile fields are assigned in onCreate and used only there to attach click
     * listeners; gift is handled apart from them because its visibility depends on the network
     * state.
     */
    RelativeLayout rl_amazon,rl_gamestop,rl_googleplay,rl_itune,rl_netflix,rl_paypal,rl_paytm,rl_playstation;
    RelativeLayout rl_spotiyfy,rl_stream,rl_visa,rl_xbox,gift;
    /**
     * Assigned in onCreate before the first onResume runs, then rewritten on each resume with the
     * stored coin total.
     */
    private TextView tvcoin;
    /**
     * Shared by the back handler, the navigation listener and the menu icon, so it must be found
     * before any of them can fire.
     */
    DrawerLayout drawer_layout;

    /**
     * Created in onCreate; onResume uses a non-null value as its sign that setup has already run.
     */
    private Preferencout preferencout;
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself, so the first press only closes it.
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            // super.onBackPressed is never called here, so leaving the screen on back is left
            // entirely to this ad helper.
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(WithdrawActivity.this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // The interstitial is loaded before the on-create show call, so the two calls must stay in
        // this order.
        AllAdsKeyPlace.LoadInterstitialAds(WithdrawActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(WithdrawActivity.this);
        // Three separate containers are filled by three different helpers; each id must exist in
        // activity_withdraw or findViewById returns null.
        AllCommonAds.NativeAdd(WithdrawActivity.this, findViewById(R.id.nativeContainer), R.drawable.banner);
        AllCommonAds.OnlySdkProductNativeAds(WithdrawActivity.this, findViewById(R.id.nativeContainer1));
        AllCommonAds.NativeAddWithProductNative(WithdrawActivity.this, findViewById(R.id.nativeContainer2));
        preferencout = new Preferencout(this);
        // Kept as a final local because the anonymous gift listener captures it, while
        // preferencout is a field because onResume needs it.
        final AppPrefrence appPrefrence = new AppPrefrence(this);

        gift = findViewById(R.id.gift);

        drawer_layout = findViewById(R.id.drawer_layout);
        // Visibility is decided once, at creation; nothing in this class shows or hides the gift
        // tile later.
        if (Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        }else {
            gift.setVisibility(View.GONE);
        }
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // The comparison ignores case, so "off" and "OFF" both open MoreActivity; any
                // other stored value shows the dialog ad instead.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")){
                    startActivity(new Intent(WithdrawActivity.this,MoreActivity.class));

                }else {
                    AllCommonAds.SdkDialogAds(WithdrawActivity.this, R.drawable.banner);
                }

            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // An id that matches no case falls through without action, yet the drawer
                        // still closes and the item still counts as handled.
                        switch (menuItem.getItemId()) {


                            case R.id.home:
                                // Adds my_boolean_key set to true, and unlike the tile taps this
                                // screen is not finished, so it stays on the back stack.
                                startActivity(new Intent(WithdrawActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));

                                break;

                            case R.id.rate:
                                Common.RateUs(WithdrawActivity.this);
                                break;

                            case R.id.share:
                                Common.ShareApp(WithdrawActivity.this);
                                break;

                            case R.id.privacy:
                                Common.privacypolicy(WithdrawActivity.this);
                                break;

                            case R.id.more:
                                startActivity(new Intent(WithdrawActivity.this, MoreActivity.class));
                                break;
                        }

                        // Closing happens after every branch, including ones that start a new
                        // activity, so the drawer is shut if the user comes back.
                        drawer_layout.closeDrawer(Gravity.START);
                        // Returning true marks the tapped item as handled and selected.
                        return true;
                    }
                });
        ImageView drawer_icon = findViewById(R.id.icn_menu);

        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(Gravity.START);
            }
        });

        // tv_coin is looked up here, which is before onResume first writes the balance into it.
        tvcoin = findViewById(R.id.tv_coin);
        rl_amazon = findViewById(R.id.rl_amazon);
        rl_gamestop = findViewById(R.id.rl_gamestop);
        rl_googleplay = findViewById(R.id.rl_googleplay);
        rl_itune = findViewById(R.id.rl_itune);
        rl_netflix = findViewById(R.id.rl_netflix);
        rl_paypal = findViewById(R.id.rl_paypal);
        rl_paytm = findViewById(R.id.rl_paytm);
        rl_playstation = findViewById(R.id.rl_playstation);
        rl_spotiyfy = findViewById(R.id.rl_spotiyfy);
        rl_stream = findViewById(R.id.rl_stream);
        rl_visa = findViewById(R.id.rl_visa);
        rl_xbox = findViewById(R.id.rl_xbox);

        View ivcoin = findViewById(R.id.ivcoin);
        // The flip animation is loaded and started each time the activity is created; nothing here
        // stops it.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.flip);
        ivcoin.startAnimation(myAnim);


        // Every tile listener follows one pattern: store the tile index, then either move on or
        // show a toast. The indexes follow the field order, so the first tile is 0 and rl_xbox is
        // 11.
        rl_amazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is written before the connectivity check, so an offline tap still
                // overwrites giftpos even though no screen opens.
                AdsManager.giftpos=0;
                // This check uses the static receiver state, while the gift tile's visibility came
                // from Common.isNetworkConnected at creation, so the two can disagree.
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    // The four-argument overload also passes an icon flag; if it throws, the plain
                    // three-argument overload shows the same message.
                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        rl_gamestop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 is set before the check, just as in the first tile.
                AdsManager.giftpos=1;

                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_googleplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.giftpos=2;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_itune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 3; a change in tile order must keep these numbers matched to the positions
                // the next screen expects.
                AdsManager.giftpos=3;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_netflix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.giftpos=4;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 5 follows the same pattern: an online tap opens the item screen and closes
                // this one.
                AdsManager.giftpos=5;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.giftpos=6;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_playstation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 7; an offline tap leaves this screen open and shows only the toast.
                AdsManager.giftpos=7;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_spotiyfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.giftpos=8;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 9, set in the same order as the others.
                AdsManager.giftpos=9;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_visa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.giftpos=10;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
        rl_xbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 11 is the highest, so giftpos stays within 0 to 11 for taps made here.
                AdsManager.giftpos=11;
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawItemActivity.class);
                } else {

                    try {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }            }
        });
    }

    /**
     * The signature fits a layout android:onClick hook; it routes through onBackPressed, so the
     * drawer and ad behaviour still apply.
     */
    public void backclick(View view){
        onBackPressed();
    }
    @Override
    public void onResume() {
        // The key reward_coins defaults to 0 when missing, so a new install shows 0 rather than an
        // empty label.
        if (preferencout != null) {
            tvcoin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));

        }
        // The label is set before super.onResume, so the balance is already current when the
        // resume finishes.
        super.onResume();
    }public void ShowFullScreenGONext(boolean showAds, final Class<? extends Activity> nextActivity) {
        // The showAds argument plays no part here; every caller passes true and the target is
        // always started directly.
        startActivity(new Intent(WithdrawActivity.this, nextActivity));
        // Finishing takes this screen off the back stack, so pressing back on the item screen does
        // not return here.
        finish();
    }

}
