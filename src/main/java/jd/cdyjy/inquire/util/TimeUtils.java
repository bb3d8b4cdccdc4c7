package jd.cdyjy.inquire.util;

import java.util.Locale;

/**
 * 时间格式化.
 */
public class TimeUtils {

    /** A time left in seconds (the chat's countdown counts seconds) as HH:mm:ss (mm:ss under an hour). */
    public static String formatTimeout2(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        return hours > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
