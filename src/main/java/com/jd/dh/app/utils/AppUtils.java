package com.jd.dh.app.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * App-wide device helpers.
 */
public class AppUtils {

    /**
     * The ANDROID_ID of this device; empty before {@link Utils#init}.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (Utils.getContext() == null) {
            return "";
        }
        String id = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Android 9 shows a "Detected problems with API compatibility" dialog for hidden-API use; this
     * marks it as already shown. Failures are ignored.
     */
    public static void shieldDetectedAPIDialog() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object thread = currentActivityThread.invoke(null);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(thread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
