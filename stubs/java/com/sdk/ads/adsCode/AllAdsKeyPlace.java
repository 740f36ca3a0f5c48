/*
 * Stand-in for the ad SDK's interstitial calls (the SDK is not served anywhere reachable). No ad
 * is loaded or shown. Back handlers call ShowInterstitialAdsOnBack in place of
 * super.onBackPressed(), so it finishes the activity, as the SDK does once its ad closes.
 */
package com.sdk.ads.adsCode;

import android.app.Activity;

public class AllAdsKeyPlace {

    public static void LoadInterstitialAds(Activity activity) {
    }

    public static void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    public static void ShowInterstitialAdsOnBack(Activity activity) {
        activity.finish();
    }
}
