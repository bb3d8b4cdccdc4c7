package com.jd.dh.app.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Null for a null or blank path.
     */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
