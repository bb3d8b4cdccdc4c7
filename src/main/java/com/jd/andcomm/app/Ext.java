package com.jd.andcomm.app;

import android.util.Log;

/**
 * The common library's shared services; {@link AppInitial#initApp} sets whether debug lines are
 * logged.
 */
public class Ext {

    private static final Logger LOGGER = new Logger();

    static boolean debug = false;

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Debug and info lines are written only in debug mode; errors always are.
     */
    public static class Logger {
        private static final String TAG = "andcomm";

        public void d(String msg) {
            d(TAG, msg);
        }

        public void d(String tag, String msg) {
            if (debug) {
                Log.d(tag, String.valueOf(msg));
            }
        }

        public void i(String tag, String msg) {
            if (debug) {
                Log.i(tag, String.valueOf(msg));
            }
        }

        public void e(String msg) {
            e(TAG, msg);
        }

        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
