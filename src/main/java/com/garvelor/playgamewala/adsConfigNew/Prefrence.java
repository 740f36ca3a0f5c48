package com.garvelor.playgamewala.adsConfigNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrapper over the default SharedPreferences. Keys come from Constant.
 */
public class Prefrence {
    private final SharedPreferences preferences;

    public Prefrence(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public int getInt(String str, int i) {
        return preferences.getInt(str, i);
    }

    public long getLong(String str, long i) {
        return preferences.getLong(str, i);
    }

    /**
     * A missing key returns "" rather than null.
     */
    public String getString(String str) {
        return preferences.getString(str, "");
    }


    public boolean getBoolean(String str, boolean z) {
        return preferences.getBoolean(str, z);
    }


    /**
     * apply() writes to disk asynchronously, but reads through this instance see the new value at
     * once.
     */
    public void putInt(String str, int i) {
        preferences.edit().putInt(str, i).apply();
    }


    public void putLong(String str, long l) {
        preferences.edit().putLong(str, l).apply();
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed.
     */
    public void putBoolean(String str, Boolean z) {
        preferences.edit().putBoolean(str, z).apply();
    }

    public void putString(String str, String str2) {
        preferences.edit().putString(str, str2).apply();
    }
}
