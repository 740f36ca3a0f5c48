/*
 * Stand-in for the ad SDK's start-up with the server's ad settings. The real SDK would set up
 * its ad networks from them; this stand-in shows no ads, so it only keeps what it was given.
 */
package com.sdk.ads;

import android.app.Activity;

import com.google.gson.JsonElement;

public class SDKInitForServerData {
    final JsonElement ads;
    final String packageName;
    final int adsCount;

    public SDKInitForServerData(Activity activity, JsonElement ads, String packageName, int adsCount) {
        this.ads = ads;
        this.packageName = packageName;
        this.adsCount = adsCount;
    }
}
