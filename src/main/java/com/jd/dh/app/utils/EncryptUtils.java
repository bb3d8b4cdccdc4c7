package com.jd.dh.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodings of text.
 */
public class EncryptUtils {

    /**
     * The UTF-8 text of a Base64 string; null or empty gives "".
     */
    public static String getBase64Decode(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
