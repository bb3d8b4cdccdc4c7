/*
 * Static entry points that forward badge count updates and badge clearing to BadgeUtils.INSTANCE
 * with the caller's context.
 */
package com.jd.dh.app.utils;

import android.content.Context;

/**
 * 徽标设置
 */
public class BadgeHelper {
    public static void setBadgeNum(Context context,int badgeNum){
        BadgeUtils.INSTANCE.addBadger(context,badgeNum);
    }
    public static void clear( Context context){
        BadgeUtils.INSTANCE.clear(context);
    }

}
