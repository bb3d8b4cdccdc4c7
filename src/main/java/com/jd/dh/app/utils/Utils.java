package com.jd.dh.app.utils;

import android.content.Context;

/**
 * Holds the application context for the helpers of this package.
 */
public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
