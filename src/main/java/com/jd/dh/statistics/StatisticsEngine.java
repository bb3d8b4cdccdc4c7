/*
 * Static helpers for page and event statistics. The page lifecycle calls and trackEvent write a
 * line through the logger from Ext, and trackSimpleEvent forwards to trackEvent with an empty
 * label. The Map, key/value and title variants of trackEventByParam each build a Properties object
 * and pass it to the Properties overload, which is their shared end point.
 */
package com.jd.dh.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jd.andcomm.app.Ext;

import java.util.Map;
import java.util.Properties;

public class StatisticsEngine {

    private boolean mMtaInit = false;
    private Context mContext;

    /**
     * 初始化MTA数据统计
     *
     * @param isDebug
     */
    public static void initMta(Context context, boolean isDebug) {
    }

    /**
     * QQ聊天上报
     */
    public static void reportQQ(Context context, String account) {
    }

    /**
     * context must not be null because its class name is read for the log line; for example, an
     * activity logs its fully qualified class name.
     */
    public static void onResume(Context context) {
        Ext.getLogger().e("页面统计：onResume " + context.getClass().getName());
    }


    public static void onPause(Context context) {
        Ext.getLogger().e("页面统计：onPause " + context.getClass().getName());
    }

    public static void trackPageStart(Context context, String pageName) {
        Ext.getLogger().e("页面统计：trackPageStart " + pageName);
    }

    public static void trackPageEnd(Context context, String pageName) {
        Ext.getLogger().e("页面统计：trackPageEnd " + pageName);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        Ext.getLogger().e("埋点测试: " + eventId);
    }

    public static void trackEventBegin(Context context, String eventId, String label) {
    }

    public static void trackEventEnd(Context context, String eventId, String label) {
    }

    public static void trackSimpleEvent(Context context, String eventId) {
        trackEvent(context, eventId, "");
    }

    public static void trackEventByParam(Context context, String eventId, String param) {
        Properties prop = new Properties();
        prop.setProperty("param", param);
    }

    public static void trackEventByParam(Context context, String eventId, Properties prop) {
    }

    /**
     * A null or empty map still produces a call, with an empty Properties object.
     */
    public static void trackEventByParam(Context context, String eventId, Map<String, Object> maps) {
        Properties prop = new Properties();
        if (maps != null && maps.size() > 0) {
            // Loops over a copy of the keys and copies each entry into the Properties. Each value
            // is stored as its toString(), and null values become "-".
            Object[] keys = maps.keySet().toArray();
            for (Object o : keys) {
                Object value = maps.get(o);
                // The cast requires every key to be a String; any other key type throws
                // ClassCastException.
                prop.setProperty((String) o, value == null ? "-" : value.toString());
            }
        }
        trackEventByParam(context, eventId, prop);
    }

    public static void trackEventByParam(Context context, String eventId, String key, String value) {
        Properties prop = new Properties();
        // Properties rejects null keys and values, so a null key or value throws
        // NullPointerException here.
        prop.setProperty(key, value);
        trackEventByParam(context, eventId, prop);
    }
    public static void trackEventByTitleParam(Context context, String eventId, String value) {
        Properties prop = new Properties();
        // A null or empty title is stored as an empty string, so Properties never receives a null
        // value from this method.
        prop.setProperty("title",  TextUtils.isEmpty(value)?"":value);
        trackEventByParam(context, eventId, prop);
    }
}
