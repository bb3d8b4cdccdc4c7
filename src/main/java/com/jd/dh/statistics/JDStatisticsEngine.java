/*
 * Static entry points for analytics setup and click tracking. The client type, site identifier and
 * channel are kept as fixed private constants.
 */
package com.jd.dh.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

public class JDStatisticsEngine {
    //目前暂时标识app端用户
    private static final String CLIENT_TYPE = "ANDROID";
    //应用标识
    private static final String JDMA_SITE_ID = "JA2019_3231978";
    //渠道
    private static final String CLIENT_BASE_CHANNEL = "Base";

    public static void initMaEngine(@NonNull Context context, boolean isDebug) {
    }

    public static void trackClickEvent(@NonNull Context context, @NonNull String eid, @NonNull String elevel) {
    }
}
