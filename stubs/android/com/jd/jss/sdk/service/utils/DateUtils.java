// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: date conversions.
package com.jd.jss.sdk.service.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /** milliseconds since the epoch of a local "yyyy-MM-dd HH:mm:ss" time */
    public static long convertDateTime2Msec(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(dateTime, e);
        }
    }
}
