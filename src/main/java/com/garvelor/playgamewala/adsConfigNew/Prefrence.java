/*
 * Thin wrapper over the app's default SharedPreferences. Getters pass the caller's default
 * through, except getString, which always falls back to an empty string. Each put opens its own
 * editor and calls apply, which updates memory at once and writes to disk asynchronously.
 */
package com.garvelor.playgamewala.adsConfigNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefrence {
    private final SharedPreferences preferences;

    public Prefrence(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Returns "" rather than null when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }


    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }


    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }


    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * The boxed Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
