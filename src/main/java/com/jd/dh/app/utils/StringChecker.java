package com.jd.dh.app.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class StringChecker {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * An address with a user, a domain and a top-level suffix, e.g. name@example.com.
     */
    public static boolean checkEmailWithSuffix(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
