package jd.cdyjy.inquire.util;

import android.content.Context;
import android.content.SharedPreferences;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;

/**
 * 偏好设置: values of the IM screens, kept per logged-in user (see checkKey).
 */
public class PreferencesUtils {

    private static SharedPreferences pref() {
        return App.getAppContext().getSharedPreferences("inquire_preferences", Context.MODE_PRIVATE);
    }

    /** The key of the current user: the key prefixed with his pin (the key alone when nobody is logged in). */
    public static String checkKey(String key) {
        return MyInfo.mMy == null || MyInfo.mMy.pin == null ? key : MyInfo.mMy.pin + "_" + key;
    }

    public static boolean getBoolean(String key) {
        return pref().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return pref().getInt(key, -1);
    }

    public static void putBoolean(String key, boolean value) {
        pref().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        pref().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        pref().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        pref().edit().remove(key).apply();
    }
}
