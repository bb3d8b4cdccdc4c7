/*
 * Opens the app's private preferences file named doctor_helper; each call to getSharePreference
 * opens that same file.
 */
package com.jd.dh.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences file.
 */
public class SharePreferenceUtil {

    private static final String NAME = "doctor_helper";

    public static SharedPreferences getSharePreference(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
