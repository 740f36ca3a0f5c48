/*
 * Stand-in for the ad SDK's model of the server's answer: the ad settings and the promoted app
 * lists. Missing keys keep these non-null defaults.
 */
package com.sdk.ads.sdkData;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SdkMainModel {
    @SerializedName("ads_show_flag")
    private String adsShowFlag = "";
    @SerializedName("json_data")
    private JsonData jsonData = new JsonData();
    @SerializedName("all_hotlink")
    private List<AllHotlink> allHotlink = new ArrayList<>();
    @SerializedName("cross_platform_data")
    private List<AllHotlink> crossPlatformData = new ArrayList<>();
    @SerializedName("accountwise_app")
    private List<AllHotlink> accountwiseApp = new ArrayList<>();
    @SerializedName("ads")
    private JsonElement ads;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public List<AllHotlink> getCrossPlatformData() {
        return crossPlatformData;
    }

    public List<AllHotlink> getAccountwiseApp() {
        return accountwiseApp;
    }

    public JsonElement getAds() {
        return ads;
    }
}
