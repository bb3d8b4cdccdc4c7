package com.jd.andcomm.app;

import android.app.Application;

/**
 * Starts the common library: debug logging and the activity lifecycle tracking.
 */
public class AppInitial {

    public static void initApp(Application application, boolean debug) {
        Ext.debug = debug;
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks());
    }
}
