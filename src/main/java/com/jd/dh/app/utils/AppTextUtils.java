/*
 * Truncates a string to its first limitLen characters; null or shorter input, or a failing
 * substring such as a negative limit, comes back unchanged.
 */
package com.jd.dh.app.utils;

public class AppTextUtils {
    /**
     * 截取字符串指定长度
     */
    public static String spilitSubString(String string, int limitLen) {
        try {
            if (string != null && string.length() > limitLen) {
                return string.substring(0, limitLen);
            }
        } catch (Exception e) {
        }
        return string;
    }
}
