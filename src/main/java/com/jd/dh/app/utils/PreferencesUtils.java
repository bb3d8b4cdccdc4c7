/*
 * Reads and writes boolean flags in the app's shared preferences file; a missing key reads as
 * false.
 */
package com.jd.dh.app.utils;

import android.content.Context;

/**
 * Flags kept in {@link SharePreferenceUtil}'s file.
 */
public class PreferencesUtils {

    public static boolean getBoolean(Context context, String key) {
        return SharePreferenceUtil.getSharePreference(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the value in memory at once and writes the file asynchronously.
        SharePreferenceUtil.getSharePreference(context).edit().putBoolean(key, value).apply();
    }
}
