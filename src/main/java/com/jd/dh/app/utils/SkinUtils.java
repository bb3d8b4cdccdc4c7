/*
 * Stores a home-title tag in the app's shared preferences and builds the home screen title from
 * the app name plus that tag.
 */
package com.jd.dh.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jd.yz.R;

public class SkinUtils {

    public static void setHomeTitleTag(Context context, String name) {
        SharedPreferences preferences = SharePreferenceUtil.getSharePreference(context);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(KEY_HOME_TITLE_TAG, name).apply();
    }

    public static String getHomeTitleTag(Context context) {
        SharedPreferences preferences = SharePreferenceUtil.getSharePreference(context);
        String header = preferences.getString(KEY_HOME_TITLE_TAG, "");
        // An unset or empty tag yields just the app name; a tag such as "test" yields the app name
        // followed by "(test)".
        if (TextUtils.isEmpty(header)) {
            return context.getString(R.string.app_name);
        }
        return context.getString(R.string.app_name) + "(" + header + ")";
    }

    private static final String KEY_HOME_TITLE_TAG = "HOME_TITLE_TAG";

}
