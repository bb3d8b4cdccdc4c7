package com.jd.dh.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences. The privacy guide is due until the user agrees to it,
 * so it shows on the first run.
 */
public class Settings {
    private static final String SP_NAME = "APP_SETTINGS";
    private static final String KEY_SHOW_PRIVACY = "KEY_SHOW_PRIVACY";

    private static SharedPreferences preferences() {
        return DoctorHelperApplication.context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    //是否需要显示隐私弹窗
    public static boolean willShowPrivacy() {
        return preferences().getBoolean(KEY_SHOW_PRIVACY, true);
    }

    public static void setShowPrivacy(boolean show) {
        preferences().edit().putBoolean(KEY_SHOW_PRIVACY, show).apply();
    }
}
