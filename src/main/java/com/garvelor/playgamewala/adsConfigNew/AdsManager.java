package com.garvelor.playgamewala.adsConfigNew;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.sdkData.APIClient;

import org.json.JSONObject;

/**
 * App-wide settings and state shared by the screens. The URL and status settings keep these
 * defaults until the constructor's request to the app's server answers; a failed request keeps
 * them.
 */
public class AdsManager {
    private static AdsManager instance;

    public static String live_video_call_url = "";
    public static String live_video_call_url_status = "0";
    public static String website_url = "";
    public static String website_url_status = "0";
    public static String apps_install_url = "";
    public static String apps_install_url_status = "0";
    public static String telegram_url = "https://telegram.org/";
    public static String telegram_url_status = "0";
    public static String start_url = "1";

    /** First spin of Spin to Win (and of the slot machine) in this process. */
    public static boolean isfirst = true;
    /** First spin of the lucky number wheel in this process. */
    public static boolean isfirst1 = true;
    /** Spins paid out, counted modulo 10. */
    public static int fbcounter = 0;
    /** The prize under the current scratch card. */
    public static int scratchcoins = 0;

    /** The gift-card brand chosen on the withdraw screen: an index into the three brand arrays. */
    public static int giftpos = 0;
    /** Face value, in rupees, of the card being redeemed. */
    public static int giftmoney = 0;
    /** The last four characters of the generated gift code. */
    public static String randomcode = "";

    /** Brand names (string ids), in the order of the withdraw tiles. */
    public static int[] gift_name_array = {
            R.string.gift_name_amazon, R.string.gift_name_gamestop, R.string.gift_name_googleplay,
            R.string.gift_name_itune, R.string.gift_name_netflix, R.string.gift_name_paypal,
            R.string.gift_name_paytm, R.string.gift_name_playstation, R.string.gift_name_spotify,
            R.string.gift_name_steam, R.string.gift_name_visa, R.string.gift_name_xbox};
    /** Brand card art (drawable ids), in the order of the withdraw tiles. */
    public static int[] gift_card_background_more_array = {
            R.drawable.gift_amazon, R.drawable.gift_gamestop, R.drawable.gift_googleplay,
            R.drawable.gift_itune, R.drawable.gift_netflix, R.drawable.gift_paypal,
            R.drawable.gift_paytm, R.drawable.gift_playstation, R.drawable.gift_spotify,
            R.drawable.gift_steam, R.drawable.gift_visa, R.drawable.gift_xbox};
    /** Brand colours (colour ids), in the order of the withdraw tiles. */
    public static int[] gift_card_color = {
            R.color.gift_color_amazon, R.color.gift_color_gamestop, R.color.gift_color_googleplay,
            R.color.gift_color_itune, R.color.gift_color_netflix, R.color.gift_color_paypal,
            R.color.gift_color_paytm, R.color.gift_color_playstation, R.color.gift_color_spotify,
            R.color.gift_color_steam, R.color.gift_color_visa, R.color.gift_color_xbox};
    /** Denominations in rupees (string ids whose texts are whole numbers), one per row. */
    public static int[] gift_card_doller_array = {
            R.string.gift_amount_10, R.string.gift_amount_20, R.string.gift_amount_30,
            R.string.gift_amount_40, R.string.gift_amount_50, R.string.gift_amount_60,
            R.string.gift_amount_70, R.string.gift_amount_80, R.string.gift_amount_90,
            R.string.gift_amount_100, R.string.gift_amount_110, R.string.gift_amount_120,
            R.string.gift_amount_130, R.string.gift_amount_140, R.string.gift_amount_150,
            R.string.gift_amount_160, R.string.gift_amount_170, R.string.gift_amount_180};
    /**
     * Coin price of each denomination row (string ids whose texts are whole numbers). Row i costs
     * coins_{(i+1)*1000}, the same list the withdraw shortfall dialog reads by position.
     */
    public static int[] gift_card_coins_array = {
            R.string.coins_1000, R.string.coins_2000, R.string.coins_3000, R.string.coins_4000,
            R.string.coins_5000, R.string.coins_6000, R.string.coins_7000, R.string.coins_8000,
            R.string.coins_9000, R.string.coins_10000, R.string.coins_11000, R.string.coins_12000,
            R.string.coins_13000, R.string.coins_14000, R.string.coins_15000, R.string.coins_16000,
            R.string.coins_17000, R.string.coins_18000};

    public AdsManager(Context context) {
        instance = this;
        loadSettings();
    }

    public static AdsManager getInstance() {
        if (instance == null) {
            new AdsManager(AppController.getInstance());
        }
        return instance;
    }

    private void loadSettings() {
        String url = APIClient.getBaseUrl() + "app_settings.php?PackageName=" + AppController.getInstance().getPackageName();
        AppController.getInstance().getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null,
                this::applySettings, error -> { }));
    }

    void applySettings(JSONObject settings) {
        live_video_call_url = settings.optString("live_video_call_url", live_video_call_url);
        live_video_call_url_status = settings.optString("live_video_call_url_status", live_video_call_url_status);
        website_url = settings.optString("website_url", website_url);
        website_url_status = settings.optString("website_url_status", website_url_status);
        apps_install_url = settings.optString("apps_install_url", apps_install_url);
        apps_install_url_status = settings.optString("apps_install_url_status", apps_install_url_status);
        telegram_url = settings.optString("telegram_url", telegram_url);
        telegram_url_status = settings.optString("telegram_url_status", telegram_url_status);
        start_url = settings.optString("start_url", start_url);
    }

    public boolean isInternetOn(Context context) {
        return Common.isNetworkConnected(context);
    }

    public static boolean isConnected() {
        return ConnectivityChangeReceiver.isConnected();
    }

    public static void alert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
