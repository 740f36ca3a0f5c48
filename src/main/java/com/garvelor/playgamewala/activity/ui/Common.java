/*
 * Holds app-wide mutable lists of promoted apps and small static helpers: a connectivity check,
 * plus rate, share and privacy actions. The actions hand the activity's own package name, or the
 * privacy URL resource, to RequestUtils, which starts the matching activity.
 */
package com.garvelor.playgamewala.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.RequestUtils;
import com.sdk.ads.sdkData.AllHotlink;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoted app lists SplashActivity fills from the server, the network check every screen
 * uses, and the drawer's store, share and privacy actions.
 */
public class Common {
    public static List<AllHotlink> hotlinkArrayList = new ArrayList<>();
    public static List<AllHotlink> crossPlatformData = new ArrayList<>();
    public static List<AllHotlink> accountwisearrylist = new ArrayList<>();
    /** The three lists above together. */
    public static List<AllHotlink> totalappdatabins = new ArrayList<>();

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active network;
     * otherwise returns whether the active network reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Rates this app itself, because the package name comes from the running activity;
     * RequestUtils opens the store web page when no store app answers.
     */
    public static void RateUs(Activity activity) {
        RequestUtils.selectRateUs(activity, activity.getPackageName());
    }

    /**
     * Lower-case alias that only delegates to RateUs, so both names behave alike.
     */
    public static void rateApp(Activity activity) {
        RateUs(activity);
    }

    public static void ShareApp(Activity activity) {
        RequestUtils.selectShareApp(activity, activity.getPackageName());
    }

    /**
     * Lower-case alias that only delegates to ShareApp.
     */
    public static void shareApp(Activity activity) {
        ShareApp(activity);
    }

    /**
     * Shows nothing when no app can open the privacy_policy_url address.
     */
    public static void privacypolicy(Activity activity) {
        RequestUtils.openUrl(activity, activity.getString(R.string.privacy_policy_url));
    }
}
