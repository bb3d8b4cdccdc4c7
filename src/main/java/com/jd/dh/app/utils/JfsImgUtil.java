package com.jd.dh.app.utils;

/**
 * Image addresses: server image paths to http URLs, local file paths to file URLs.
 */
public class JfsImgUtil {

    /**
     * The image server that relative image paths are kept on.
     */
    private static final String IMG_HOST = "https://img30.360buyimg.com/yiyaoapp/";
    private static final String FILE_SCHEME = "file://";

    /**
     * A full http(s) URL passes unchanged; null stays null.
     */
    public static String getHttpUrl(String path) {
        if (path == null || path.startsWith("http:") || path.startsWith("https:")) {
            return path;
        }
        return IMG_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String getLocalUrl(String path) {
        if (path == null || path.startsWith(FILE_SCHEME)) {
            return path;
        }
        return FILE_SCHEME + path;
    }
}
