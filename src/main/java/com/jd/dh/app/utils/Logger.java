/*
 * Wraps android.util.Log at verbose, debug, info and error levels, plus a print helper for stack
 * traces. The single-argument forms use the fixed TAG. Every method checks the compile-time
 * constant debug first, so while it is false all calls do nothing.
 */
package com.jd.dh.app.utils;

/**
 * 调试 Log util类, 代表一组常用的打印日志方法
 */
public class Logger {

    private static final String TAG = "com.jd.tfy";

    /**
     * Turning this on enables every method at once, since no level has its own switch.
     */
    private static final boolean debug = false;

    public static void print(Throwable e){
        if (debug){
            e.printStackTrace();
        }
    }
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (debug) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void e(String TAG, String content) {
        if (debug) {
            android.util.Log.e(TAG, content);
        }
    }

    public static void e(String TAG, Throwable throwable) {
        // Error overloads that take a Throwable log nothing when it is null, even if content is
        // given.
        if (debug && throwable != null) {
            android.util.Log.e(TAG, "", throwable);
        }
    }

    public static void e(String TAG, String content, Throwable throwable) {
        if (debug && throwable != null) {
            android.util.Log.e(TAG, content, throwable);
        }
    }

    public static void i(String TAG, String msg) {
        if (debug) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void v(String TAG, String content) {
        if (debug) {
            android.util.Log.v(TAG, content);
        }
    }

}
