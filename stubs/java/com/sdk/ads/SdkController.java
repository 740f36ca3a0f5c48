/*
 * Stand-in for the ad SDK's Application base class (the SDK is not served anywhere reachable).
 * It only lets AppController, which extends it, run as the app's Application.
 */
package com.sdk.ads;

import android.app.Application;

public class SdkController extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
