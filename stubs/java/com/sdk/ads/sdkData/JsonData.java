/*
 * Stand-in for the ad SDK's model of the server's "json_data": the maintenance switch (CF, CURL)
 * and the ad unit ids. Every value defaults to "".
 */
package com.sdk.ads.sdkData;

import com.google.gson.annotations.SerializedName;

public class JsonData {
    @SerializedName("CF")
    private String CF = "";
    @SerializedName("CURL")
    private String CURL = "";
    @SerializedName("AM_FB_Priority")
    private String AMFBPriority = "";
    @SerializedName("AM_APP_ID")
    private String AMAPPID = "";
    @SerializedName("AM_INTERSTITIAL")
    private String AMINTERSTITIAL = "";
    @SerializedName("AM_BETA")
    private String AMBETA = "";
    @SerializedName("AM_NATIVE")
    private String AMNATIVE = "";
    @SerializedName("AM_RECTANGLE")
    private String AMRECTANGLE = "";
    @SerializedName("AM_ADAPTIVE_BANNER")
    private String AMADAPTIVEBANNER = "";
    @SerializedName("AM_BANNER")
    private String AMBANNER = "";
    @SerializedName("FB_AppID")
    private String FBAppID = "";
    @SerializedName("FB_INTERSTITIAL")
    private String FBINTERSTITIAL = "";
    @SerializedName("FB_NATIVE")
    private String FBNATIVE = "";
    @SerializedName("FB_NATIVE_BANNER")
    private String FBNATIVEBANNER = "";
    @SerializedName("FB_RECTANGLE")
    private String FBRECTANGLE = "";
    @SerializedName("FB_BANNER")
    private String FBBANNER = "";

    public String getCF() {
        return CF;
    }

    public String getCURL() {
        return CURL;
    }

    public String getAMFBPriority() {
        return AMFBPriority;
    }

    public String getAMAPPID() {
        return AMAPPID;
    }

    public String getAMINTERSTITIAL() {
        return AMINTERSTITIAL;
    }

    public String getAMBETA() {
        return AMBETA;
    }

    public String getAMNATIVE() {
        return AMNATIVE;
    }

    public String getAMRECTANGLE() {
        return AMRECTANGLE;
    }

    public String getAMADAPTIVEBANNER() {
        return AMADAPTIVEBANNER;
    }

    public String getAMBANNER() {
        return AMBANNER;
    }

    public String getFBAppID() {
        return FBAppID;
    }

    public String getFBINTERSTITIAL() {
        return FBINTERSTITIAL;
    }

    public String getFBNATIVE() {
        return FBNATIVE;
    }

    public String getFBNATIVEBANNER() {
        return FBNATIVEBANNER;
    }

    public String getFBRECTANGLE() {
        return FBRECTANGLE;
    }

    public String getFBBANNER() {
        return FBBANNER;
    }
}
