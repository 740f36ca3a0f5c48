/*
 * Stand-in for the ad SDK's model of one promoted app, as the server's JSON gives it.
 */
package com.sdk.ads.sdkData;

import com.google.gson.annotations.SerializedName;

public class AllHotlink {
    @SerializedName("logo")
    private String logo = "";
    @SerializedName("app_name")
    private String appName = "";
    @SerializedName("package_name")
    private String packageName = "";

    public String getLogo() {
        return logo;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
