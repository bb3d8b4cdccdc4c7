// Stand-in for the IM SDK (jd.cdyjy.jimcore): date helpers on the core's "yyyy-MM-dd HH:mm:ss" times.
package jd.cdyjy.jimcore.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;

public class DateTimeUtils {

    public static Date strToDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    public static String timeStampToString(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /** yyyy-MM-dd of a time in milliseconds */
    public static String formatData(long millis) {
        return timeStampToString(millis, "yyyy-MM-dd");
    }

    public static String date2String(Date date) {
        return new SimpleDateFormat(ServerTime.FORMAT, Locale.CHINA).format(date);
    }

    public static String getFullDateTimeCN() {
        return timeStampToString(ServerTime.getServerTimeMillis(), "yyyy年MM月dd日 HH:mm:ss");
    }

    /** true when the two times lie less than three minutes apart */
    public static boolean compareDatetimeBetween3Minutes(String time1, String time2) {
        if (time1 == null || time2 == null) {
            return false;
        }
        long diff = strToDate(time1, ServerTime.FORMAT).getTime() - strToDate(time2, ServerTime.FORMAT).getTime();
        return Math.abs(diff) < 3 * 60 * 1000L;
    }

    /** Time of a recent chat: HH:mm today, "昨天" yesterday, MM-dd this year, else yyyy-MM-dd. */
    public static String formatDoctorRecentChatDateTime2(String datetime) {
        Date date = strToDate(datetime, ServerTime.FORMAT);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ServerTime.getServerTimeMillis());
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return timeStampToString(date.getTime(), "yyyy-MM-dd");
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return timeStampToString(date.getTime(), "HH:mm");
        }
        if (days == 1) {
            return "昨天";
        }
        return timeStampToString(date.getTime(), "MM-dd");
    }

    public static long convertDateTime2TimeMsec(String datetime) {
        return strToDate(datetime, ServerTime.FORMAT).getTime();
    }
}
