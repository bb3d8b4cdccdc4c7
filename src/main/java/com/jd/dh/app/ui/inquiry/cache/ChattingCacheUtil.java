/*
 * Keeps one timestamp per key in a single JSON map in a local cache file and answers whether a key
 * was stamped within the last 24 hours. getCache opens the JDLocalCache with the first caller's
 * Context and parses the whole stored map on each call. updateCache reads that map, adds or
 * replaces one entry, and writes the whole map back.
 */
package com.jd.dh.app.ui.inquiry.cache;

import android.content.Context;
import android.text.TextUtils;

import com.jd.andcomm.utils.JDLocalCache;

import jd.cdyjy.inquire.util.JsonUtils;

public class ChattingCacheUtil {
    private static final String CACHE_FILE_NAME = "chatting_timestamps";
    private static final String CACHE_KEY = "timestamps";
    /**
     * volatile with the double null check in getInstance makes sure that at most one instance is
     * built, even when several threads call it at once.
     */
    private static volatile ChattingCacheUtil instance;
    private JDLocalCache jdLocalCache;

    private ChattingCacheUtil() {}

    public static ChattingCacheUtil getInstance() {
        if (instance == null) {
            synchronized (ChattingCacheUtil.class) {
                if (instance == null) {
                    instance = new ChattingCacheUtil();
                }
            }
        }
        return instance;
    }

    private ChattingCache getCache(Context context) {
        // The cache is opened once, with the Context of the first call. Contexts passed to later
        // calls are ignored here.
        if (jdLocalCache == null) {
            jdLocalCache = new JDLocalCache(context, CACHE_FILE_NAME);
        }
        String jsonTimestamps = jdLocalCache.getString(CACHE_KEY, "");
        if (TextUtils.isEmpty(jsonTimestamps)) {
            // A null result means nothing has been stored yet. Callers treat this as "no key".
            return null;
        }
        return JsonUtils.getInstance().fromJson(jsonTimestamps, ChattingCache.class);
    }

    public boolean canOpenRx(Context context, String qkey) {
        ChattingCache cache = getCache(context);

        if (cache == null) {
            return false;
        }

        if (!cache.containsKey(qkey)) {
            return false;
        }

        long timeStamp = cache.get(qkey);
        long current = System.currentTimeMillis();

        // The limit is 24*60*60*1000 = 86,400,000 ms, which fits in an int. For a stamp of 1,000
        // and a current time of 86,400,999, the difference is 86,399,999, so the result is true. A
        // stamp in the future gives a negative difference, which is also true.
        return current - timeStamp < 24 * 60 * 60 * 1000;
    }

    public void updateCache(Context context, String qkey, long timeStamp) {

        ChattingCache cache = getCache(context);
        if (cache == null) {
            cache = new ChattingCache();
        }

        cache.put(qkey, timeStamp);
        String newCache = JsonUtils.getInstance().toJson(cache);
        // jdLocalCache is set by the getCache call above, so it is not null here.
        jdLocalCache.putString(CACHE_KEY, newCache);
    }

}
