package com.garvelor.playgamewala.adsConfigNew;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garvelor.playgamewala.AppController;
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
    public static String website_url_status = "0";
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
        website_url_status = settings.optString("website_url_status", website_url_status);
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
