/*
 * Wraps one private SharedPreferences file picked by name. Reads return the caller's default for a
 * missing key, and each write or remove is committed on its own with apply().
 */
package com.jd.andcomm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store kept on disk (one SharedPreferences file per name).
 */
public class JDLocalCache {

    private final SharedPreferences preferences;

    public JDLocalCache(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
