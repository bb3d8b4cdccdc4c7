/*
 * Reports whether the device has a usable network by delegating entirely to NetworkUtils with the
 * caller's context.
 */
package com.jd.dh.app.utils;

import android.content.Context;

import com.jd.dh.base.utils.NetworkUtils;

/**
 * Checks used before reporting statistics.
 */
public class StatisticsUtils {

    public static boolean isNetworkAvailableNew(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
