package com.jd.dh.base.bar;

import android.os.Build;

/**
 * Device checks for the status-bar code.
 */
public class OSUtils {

    /**
     * Huawei Mate 7 (model MT7-*), whose ROM mishandles translucent status bars.
     */
    public static boolean isMAT7() {
        String model = Build.MODEL == null ? "" : Build.MODEL.toUpperCase();
        return model.contains("MT7");
    }
}
