/*
 * Shows the user's coin balance and a one-column list of gift-card prices, and lets them redeem a
 * card if they have enough stored "reward_coins". The activity sets up ads, the navigation drawer
 * and the balance header in onCreate, then fills the list with GiftCardItemAdapter from shared
 * AdsManager arrays. Tapping an affordable row takes its price from the stored balance, records
 * the card value in AdsManager.giftmoney and moves on to RandomCodeActivity. Tapping an
 * unaffordable row opens error_dialog with the shortfall. onResume rewrites the header from the
 * stored balance each time the screen is shown.
 */
package com.garvelor.playgamewala.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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

public class WithdrawItemActivity extends BaseActivity {

    private TextView tv_coin;
    /**
     * Store for the coin balance under the key "reward_coins". Created in onCreate, so it is null
     * only before onCreate runs.
     */
    private Preferencout preferencout;
    private Dialog dialog;
    RelativeLayout gift;
    DrawerLayout drawer_layout;
    private TextView tvname;


    /**
     * Back first closes an open drawer. Otherwise the back action is handed to the interstitial
     * helper instead of calling super.
     */
    @Override
    public void onBackPressed() {

        if (drawer_layout.isDrawerOpen(GravityCompat.START))
            drawer_layout.closeDrawer(Gravity.LEFT);
        else
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawitem);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard), findViewById(R.id.bannerLayout));
        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);

        // Network state is checked once here, so the gift button's visibility is not updated if
        // connectivity changes later.
        if (Common.isNetworkConnected(this))
            gift.setVisibility(View.VISIBLE);
        else
            gift.setVisibility(View.GONE);
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                // The ads switch is compared without regard to case, so "OFF" also opens
                // MoreActivity. Any other value shows the SDK ad dialog.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(WithdrawItemActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(WithdrawItemActivity.this, R.drawable.banner);
                }
            }
        });
        NavigationView navView;

        navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Every branch falls through to close the drawer, and returning true marks the
                // item as handled even when no id matches.
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    // The boolean extra goes to HomeActivity under "my_boolean_key".
                    startActivity(new Intent(WithdrawItemActivity.this, HomeActivity.class).putExtra("my_boolean_key", true));

                } else if (itemId == R.id.rate) {
                    Common.RateUs(WithdrawItemActivity.this);
                } else if (itemId == R.id.share) {
                    Common.ShareApp(WithdrawItemActivity.this);
                } else if (itemId == R.id.privacy) {
                    Common.privacypolicy(WithdrawItemActivity.this);
                } else if (itemId == R.id.more) {
                    startActivity(new Intent(WithdrawItemActivity.this, MoreActivity.class));
                }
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

        preferencout = new Preferencout(WithdrawItemActivity.this);
        tv_coin = findViewById(R.id.tv_coin);
        tvname = findViewById(R.id.tvname);
        // Nested scrolling is off because the list sits inside a scrolling parent, so the parent
        // handles all scrolling.
        RecyclerView recyclerView = findViewById(R.id.recylerview_item_click);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The dollar and coin arrays are indexed by the same row position, so the coin array must
        // be at least as long as the dollar array, whose length sets the row count.
        GiftCardItemAdapter giftCardItemAdapter = new GiftCardItemAdapter(WithdrawItemActivity.this, AdsManager.gift_card_doller_array, AdsManager.gift_card_coins_array);
        recyclerView.setAdapter(giftCardItemAdapter);

        findViewById(R.id.ivcoin).startAnimation(AnimationUtils.loadAnimation(WithdrawItemActivity.this, R.anim.flip));

        findViewById(R.id.llcoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the receiver's static connectivity flag rather than the check used for the
                // gift button above.
                if (ConnectivityChangeReceiver.isConnected()) {
                    ShowFullScreenGONext(true, WithdrawActivity.class);
                } else {
                    try {
                        // The overload with the icon flag is tried first. If it throws, the toast
                        // is shown again without that argument.
                        Toasty.error(WithdrawItemActivity.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                    } catch (Exception e) {
                        Toasty.error(WithdrawItemActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void backclick(View view) {
        onBackPressed();
    }


    public class GiftCardItemAdapter extends RecyclerView.Adapter<GiftCardItemAdapter.ViewHolder> {

        Context context;

        int[] gift_card_doller_array;
        int[] gift_card_coins_array;


        /**
         * Keeps the arrays as passed. Each entry is a string resource id, not a number to display.
         */
        public GiftCardItemAdapter(Context context, int[] gift_card_doller_array, int[] gift_card_coins_array) {

            this.context = context;
            this.gift_card_doller_array = gift_card_doller_array;
            this.gift_card_coins_array = gift_card_coins_array;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.withdraw_list_item_click, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // setText with an int loads the string resource with that id. The coin text must parse
            // as an integer because the click handler reads it back.
            viewHolder.tv_doller.setText(gift_card_doller_array[position]);
            viewHolder.tv_coins.setText(gift_card_coins_array[position]);
            // Every row shows the same name and background, chosen by the shared
            // AdsManager.giftpos rather than by position.
            viewHolder.txt_name.setText(AdsManager.gift_name_array[AdsManager.giftpos]);
            viewHolder.img_withdraw_item.setImageDrawable(getResources().getDrawable(AdsManager.gift_card_background_more_array[AdsManager.giftpos]));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Affordability is judged from the stored "reward_coins", the count the cost
                    // is then taken from.
                    if (Integer.parseInt(viewHolder.tv_coins.getText().toString()) <= preferencout.getInt("reward_coins", 0)) {

                        // The row's price is subtracted from "reward_coins" before leaving. For
                        // example, 5000 stored minus a 3000 row leaves 2000, which is then shown
                        // in this screen's balance.
                        preferencout.putInt("reward_coins", preferencout.getInt("reward_coins", 0) - Integer.parseInt(viewHolder.tv_coins.getText().toString()));
                        // Refreshes the header right away. Because finish() follows, this value is
                        // visible only until the screen closes.
                        tv_coin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
                        // The card value is passed on both as the shared static giftmoney and as
                        // the "tv_dollar" string extra below.
                        AdsManager.giftmoney = Integer.parseInt(viewHolder.tv_doller.getText().toString());

                        Intent intent = new Intent(WithdrawItemActivity.this, RandomCodeActivity.class);
                        intent.putExtra("tv_dollar", viewHolder.tv_doller.getText().toString());
                        startActivity(intent);
                        // Closing this screen means back from RandomCodeActivity does not return
                        // to a list whose balance has already been charged.
                        finish();
                    } else {
                        // The row position is used as the index into the dialog's fixed price
                        // list.
                        error_dialog(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return gift_card_doller_array.length;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_withdraw_item;
            TextView tv_doller, txt_name, tv_coins;

            public ViewHolder(View itemView) {
                super(itemView);
                img_withdraw_item = itemView.findViewById(R.id.img_withdraw_item);
                tv_doller = itemView.findViewById(R.id.tv_doller);
                txt_name = itemView.findViewById(R.id.txt_name);
                tv_coins = itemView.findViewById(R.id.txt_coin);
            }
        }
    }

    @Override
    public void onResume() {
        if (preferencout != null) {
            // onCreate never sets the header text, so the balance first appears here. It is also
            // refreshed when returning from another screen.
            tv_coin.setText(String.valueOf(preferencout.getInt("reward_coins", 0)));
        }

        super.onResume();
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled with back and shows how many coins are
     * missing for the tapped row. It can be closed only with the done button.
     */
    private void error_dialog(int position) {
        dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_sad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView message = dialog.findViewById(R.id.dialog_wait_message2);
        LinearLayout done = dialog.findViewById(R.id.carddone);
        FrameLayout adsContainer = dialog.findViewById(R.id.adsContainer);
        AllCommonAds.NativeAdd(this, adsContainer);
        title.setText("Not Sufficiant Coins");
        // Eighteen price strings, in row order, for looking up the tapped row's required coins.
        String[] coins_array = {
                getString(R.string.coins_1000),
                getString(R.string.coins_2000),
                getString(R.string.coins_3000),
                getString(R.string.coins_4000),
                getString(R.string.coins_5000),
                getString(R.string.coins_6000),
                getString(R.string.coins_7000),
                getString(R.string.coins_8000),
                getString(R.string.coins_9000),
                getString(R.string.coins_10000),
                getString(R.string.coins_11000),
                getString(R.string.coins_12000),
                getString(R.string.coins_13000),
                getString(R.string.coins_14000),
                getString(R.string.coins_15000),
                getString(R.string.coins_16000),
                getString(R.string.coins_17000),
                getString(R.string.coins_18000)};
        String needed_coin = coins_array[position];
        // For example, if the entry is "3000" and the stored balance is 1200, the message says
        // 1800 are needed. The strings must hold plain integers for parseInt.
        int need_coin = (Integer.parseInt(needed_coin) - preferencout.getInt("reward_coins", 0));
        message.setText("You Need " + need_coin + " to Redeem");

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the given activity directly without finishing this one, so back returns here.
     */
    public void ShowFullScreenGONext(boolean isRewaredATonClickOrBack, Class<? extends Activity> nextActivity) {

        startActivity(new Intent(WithdrawItemActivity.this, nextActivity));

    }
}
