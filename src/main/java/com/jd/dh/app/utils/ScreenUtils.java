/*
 * Converts dp to px and reads the display's size in px from resource display metrics.
 */
package com.jd.dh.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp to px and the device's size in px.
 */
public class ScreenUtils {

    /**
     * Uses the system display metrics; rounds to nearest.
     */
    public static int dpToPx(int dp) {
        // Example: density 2.75 and 10 dp give 27.5 + 0.5, truncated to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        // Not rounded, and uses the context's own display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
