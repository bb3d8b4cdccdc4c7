/*
 * Process-wide store for simple key-value preferences, reached through defaultUser and backed by a
 * JDLocalCache named by CACHE_NAME. While the cache reference is null, each getter returns the
 * caller's default and each writer does nothing.
 */
package com.jd.andcomm.utils;

import android.content.Context;

public class AppUserDefault {

    public static final String CACHE_NAME = "AppUserDefault";
    private static AppUserDefault userDefaultInstance = null;

    private JDLocalCache userDefaultCache = null;

    private AppUserDefault(Context context) {
        // The application context is kept so the single instance does not hold on to the activity
        // or service that first asked for it.
        userDefaultCache = new JDLocalCache(context.getApplicationContext(), CACHE_NAME);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * any later call is ignored.
     */
    public synchronized static AppUserDefault defaultUser(Context context) {
        if (userDefaultInstance == null) {
            userDefaultInstance = new AppUserDefault(context);
        }

        return userDefaultInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (userDefaultCache != null) {
            return userDefaultCache.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        if (userDefaultCache != null) {
            userDefaultCache.putBoolean(key, value);
        }
    }

    public void putString(String key, String value) {
        if (userDefaultCache != null) {
            userDefaultCache.putString(key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        if (userDefaultCache != null) {
            return userDefaultCache.getString(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * "" when nothing is stored under key.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public void clearKey(String key) {
        if (userDefaultCache != null) {
            userDefaultCache.remove(key);
        }
    }

    /**
     * Shared key names; use these constants rather than the raw strings so that reads and writes
     * agree.
     */
    public static final String KEY_QUICK_REPLY_USED = "sending_welfare";

    public static final String KEY_QUICK_REQLY_GUIDE = "quick_reply_guide";
}
