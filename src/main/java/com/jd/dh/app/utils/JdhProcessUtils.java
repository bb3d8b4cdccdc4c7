/*
 * Tells whether the given context runs in the app's main process, by asking the application class.
 */
package com.jd.dh.app.utils;

import android.content.Context;

import com.jd.dh.app.DoctorHelperApplication;

/**
 * Process checks; see {@link DoctorHelperApplication#isInMainProcess}.
 */
public class JdhProcessUtils {

    public static boolean isMainProcess(Context context) {
        return DoctorHelperApplication.isInMainProcess(context);
    }
}
