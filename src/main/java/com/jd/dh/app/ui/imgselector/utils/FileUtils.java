/*
 * Says whether external storage is mounted, so that images can be written there.
 */
package com.jd.dh.app.ui.imgselector.utils;

import android.os.Environment;

/**
 * Storage checks for saving images.
 */
public class FileUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
