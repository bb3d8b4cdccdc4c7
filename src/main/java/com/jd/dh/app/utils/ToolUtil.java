package com.jd.dh.app.utils;

/**
 * Small UI helpers.
 */
public class ToolUtil {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * "99+" above 99.
     */
    public static String formatMsgCountMore99(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
