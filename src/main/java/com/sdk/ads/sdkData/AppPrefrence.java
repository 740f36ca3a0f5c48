/*
 * Keeps string settings in one private preferences file, with a getter and setter per key and most
 * keys held in instance fields. Each getter falls back to its own default: mostly an empty string,
 * but "F" for the install count, "No" for the first-time flag, and fixed non-empty strings for the
 * two app IDs. All setters share the one editor made in the constructor and commit synchronously,
 * so a value is on disk before the setter returns.
 */
package com.sdk.ads.sdkData;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores ad settings as strings in their own private preferences file, apart from the default
 * preferences used by Preferencout.
 */
public class AppPrefrence {

    /**
     * The file name is fixed, so every instance reads and writes the same file whatever Context it
     * is given.
     */
    final String USER_PREFS = "ADS USER PREFS";
    SharedPreferences appSharedPref;
    SharedPreferences.Editor prefEditor;
    /**
     * Key fields are plain instance fields, not constants; changing one's string leaves values
     * saved under the old key unread.
     */
    String Ads_On_Off = "ads_show_flag";
    String AM_FB_Priority = "AM_FB_Priority";
    String FB_BANNER_HOME = "FB_BANNER_HOME",
            FB_RECT_BIG_HOME = "FB_RECT_BIG_HOME",
            FB_INTERTITIAL = "FB_INTERTITIAL",
            FB_Native_Banner_HOME = "FB_Native_Banner_HOME",
            FB_NATIVE_BIG_HOME = "FB_NATIVE_BIG_HOME", FB_AppID = "FB_AppID";
    String AM_AppID = "AM_AppID";
    String AM_INTERTITIAL = "AM_INTERTITIAL";
    String AM_BETA = "AM_BETA";
    String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_HOME";
    String AM_RECT_BIG_HOME = "AM_RECT_BIG_HOME";
    String AM_Adaptive_Banner = "AM_Adaptive_Banner";
    String First_Time = "First_Time";
    String AM_Rewarded_Video = "AM_Rewarded_Video";
    String FB_Rewarded_Video = "FB_Rewarded_Video";
    String CF = "CF";
    String CURL = "CURL";

    public AppPrefrence(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // One editor serves every setter; since each setter commits right after its put, no
        // pending edit carries over to the next call.
        prefEditor = appSharedPref.edit();
    }


    public String getInstallCount() {
        // Returns "F" until setInstallCount stores a value.
        return appSharedPref.getString("InstallCount", "F");
    }

    /**
     * The key is the literal "InstallCount", not the CF field.
     */
    public void setInstallCount(String value) {
        // commit blocks until the write finishes, and its boolean result is not passed back to the
        // caller.
        prefEditor.putString("InstallCount", value).commit();
    }


    //------- CF
    public String getCF() {
        return appSharedPref.getString(CF, "");
    }

    public void setCF(String CF) {
        // The parameter shadows the key field, so this.CF is the key; the bare CF would be the
        // value, storing the value under itself as key.
        prefEditor.putString(this.CF, CF).commit();
    }

    //------- Curl
    public String getCURL() {
        return appSharedPref.getString(CURL, "");
    }

    public void setCURL(String CURL) {
        // As with CF, this.CURL is the key and the bare CURL is the value.
        prefEditor.putString(this.CURL, CURL).commit();
    }

    //------- Onoff_Ads
    public String getAds_On_Off() {
        return appSharedPref.getString(Ads_On_Off, "");
    }

    public void setAds_On_Off(String Ads_On_Off) {
        prefEditor.putString(this.Ads_On_Off, Ads_On_Off).commit();
    }


    //------- Priority flag
    public String getAM_FB_Priority() {
        return appSharedPref.getString(AM_FB_Priority, "");
    }

    public void setAM_FB_Priority(String AM_FB_Priority) {
        prefEditor.putString(this.AM_FB_Priority, AM_FB_Priority).commit();
    }


    //----- FB ADS
    public String getFB_BANNER_HOME() {
        return appSharedPref.getString(FB_BANNER_HOME, "");
    }

    public String getFB_RECT_BIG_HOME() {
        return appSharedPref.getString(FB_RECT_BIG_HOME, "");
    }

    public String getFB_INTERTITIAL() {
        return appSharedPref.getString(FB_INTERTITIAL, "");
    }

    public String getFB_Native_Banner_HOME() {
        return appSharedPref.getString(FB_Native_Banner_HOME, "");
    }

    public String getFB_NATIVE_BIG_HOME() {
        return appSharedPref.getString(FB_NATIVE_BIG_HOME, "");
    }

    public String getFB_Rewarded_Video() {
        return appSharedPref.getString(FB_Rewarded_Video, "");
    }

    public String getFB_AppID() {
        // When no ID has been stored this literal is returned rather than an empty string, so
        // callers get a non-empty value even before the first setFB_AppID.
        return appSharedPref.getString(FB_AppID, "YOUR_FB_APP_ID");
    }

    public void setFB_AppID(String FB_AppID) {
        prefEditor.putString(this.FB_AppID, FB_AppID).commit();
    }

    public void setFB_Rewarded_Video(String FB_Rewarded_Video) {
        prefEditor.putString(this.FB_Rewarded_Video, FB_Rewarded_Video).commit();
    }

    public String getFirst_Time() {

        // Defaults to "No", so a fresh install reads "No" until setFirst_Time stores another
        // value.
        return appSharedPref.getString(First_Time, "No");
    }

    public void setFirst_Time(String First_Time) {
        prefEditor.putString(this.First_Time, First_Time).commit();
    }


    /**
     * The bare name FB_BANNER_HOME is the key field; the parameter is the value.
     */
    public void setFB_BANNER_HOME(String value) {
        prefEditor.putString(FB_BANNER_HOME, value).commit();
    }

    public void setFB_RECT_BIG_HOME(String value) {
        prefEditor.putString(FB_RECT_BIG_HOME, value).commit();
    }

    public void setFB_Native_Banner_HOME(String FB_Native_Banner_HOME) {
        // The parameter shadows the field here, so this. is needed to reach the key.
        prefEditor.putString(this.FB_Native_Banner_HOME, FB_Native_Banner_HOME).commit();
    }

    public void setFB_INTERTITIAL(String value) {
        prefEditor.putString(FB_INTERTITIAL, value).commit();
    }

    public void setFB_NATIVE_BIG_HOME(String value) {
        prefEditor.putString(FB_NATIVE_BIG_HOME, value).commit();
    }

    public String getAM_Adaptive_Banner() {
        return appSharedPref.getString(AM_Adaptive_Banner, "");
    }

    public String getAM_RECT_BIG_HOME() {
        return appSharedPref.getString(AM_RECT_BIG_HOME, "");
    }

    public String getAM_INTERTITIAL() {
        return appSharedPref.getString(AM_INTERTITIAL, "");
    }

    public String getAM_NATIVE_BIG_HOME() {
        return appSharedPref.getString(AM_NATIVE_BIG_HOME, "");
    }

    public String getAM_Rewarded_Video() {
        return appSharedPref.getString(AM_Rewarded_Video, "");
    }

    public String getAM_AppID() {
        // When unset this returns the literal below instead of "", unlike the other AM getters.
        return appSharedPref.getString(AM_AppID, "ca-app-pub-3940256099942544~3347511713");
    }

    public void setAM_Rewarded_Video1(String value) {
        // Stores under the same AM_Rewarded_Video key that getAM_Rewarded_Video reads, despite the
        // trailing 1 in the setter's name.
        prefEditor.putString(this.AM_Rewarded_Video, value).commit();
    }

    public void setAM_AppID(String value) {
        prefEditor.putString(this.AM_AppID, value).commit();
    }

    public void setAM_Adaptive_Banner(String value) {
        prefEditor.putString(this.AM_Adaptive_Banner, value).commit();
    }

    public void setAM_RECT_BIG_HOME(String value) {
        prefEditor.putString(this.AM_RECT_BIG_HOME, value).commit();
    }

    public void setAM_INTERTITIAL(String value) {
        prefEditor.putString(this.AM_INTERTITIAL, value).commit();
    }

    public void setAM_NATIVE_BIG_HOME(String value) {
        prefEditor.putString(this.AM_NATIVE_BIG_HOME, value).commit();
    }

    public String getAM_BETA() {
        return appSharedPref.getString(AM_BETA, "");
    }

    public void setAM_BETA(String AM_BETA) {
        // this.AM_BETA is the key; the parameter is the value.
        prefEditor.putString(this.AM_BETA, AM_BETA).commit();
    }

    public String getGenarateEventLog() {
        // Like InstallCount, this key is a literal rather than a field, so getter and setter must
        // spell it the same way.
        return appSharedPref.getString("GenarateEventLog", "");
    }

    public void setGenarateEventLog(String value) {
        prefEditor.putString("GenarateEventLog", value).commit();
    }
}
