/*
 * Wraps the app's default SharedPreferences so callers read and write single typed values by key.
 * Reads return the caller's default when the key is absent, or an empty string for getString, and
 * each write opens its own editor and finishes with apply.
 */
package com.garvelor.playgamewala.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferencout {

    private final SharedPreferences preferences;

    public Preferencout(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int val) {
        // apply updates the in-memory value at once, so a following get sees it, while the disk
        // write runs in the background.
        preferences.edit().putInt(key, val).apply();
    }

    public void putLong(String key, long val) {
        preferences.edit().putLong(key, val).apply();
    }

    public void putBoolean(String key, Boolean val) {
        // A null Boolean throws NullPointerException when unboxed for putBoolean.
        preferences.edit().putBoolean(key, val).apply();
    }

    public void putString(String key, String val) {
        preferences.edit().putString(key, val).apply();
    }
}
