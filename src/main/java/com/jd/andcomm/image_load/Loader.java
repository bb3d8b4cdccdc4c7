package com.jd.andcomm.image_load;

import android.content.Context;

/**
 * Contract for an image-loading backend. load runs the settings held in a LoaderBuilder, and the
 * remaining methods pass on memory-pressure, pause and resume, and cache-clearing events, each
 * given a Context.
 */
public interface Loader {

    /**
     * Execute load data from LoaderBuilder, load image as you set.
     *
     * @param builder LoaderBuilder instance holding the load parameters
     */
    void load(LoaderBuilder builder);

    /**
     * Called when the system is low on memory.
     *
     * @param context application context
     */
    void onLowMemory(Context context);

    /**
     * Called when the system asks to trim memory.
     *
     * @param context application context
     * @param level   the memory-related event that was raised.
     */
    void onTrimMemory(Context context, int level);

    /**
     * Pause current request immediately
     *
     * @param context application context
     */
    void pause(Context context);

    /**
     * Resume paused requests.
     *
     * @param context application context
     */
    void resume(Context context);

    /**
     * Clear memory cache.
     *
     * @param context application context
     */
    void clearMemoryCache(Context context);

    /**
     * Clear disk cache.
     *
     * @param context application context
     */
    void clearDiskCache(Context context);
}
