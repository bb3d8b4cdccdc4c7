package com.jd.andcomm.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen width and dp to px.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Uses the system display metrics; rounds to nearest.
     */
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
