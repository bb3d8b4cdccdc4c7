/*
 * Formats millisecond timestamps into date strings and remaining-time labels. The formatting
 * methods use the device default time zone, and only getDate is given the fixed GMT+8 zone.
 * singleToDouble supplies the zero padding that setConfirmTip relies on. leftTimeAutoShow splits a
 * duration into whole days, hours and minutes and takes its unit words from the given Context's
 * string resources.
 */
package com.jd.dh.app.utils;

import android.content.Context;

import com.jd.yz.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * date util
 */
public class DateUtil {
    private static TimeZone defaultTimeZone;

    static {
        try {
            // The zone is resolved once when the class loads; the catch falls back to the device
            // zone if the lookup throws.
            defaultTimeZone = TimeZone.getTimeZone("GMT+8");
        } catch (Throwable e){
            defaultTimeZone = TimeZone.getDefault();
        }
    }

    /**
     * Returns the current instant as a Date.
     */
    public static Date getDate() {
        final Calendar calendar = Calendar.getInstance(defaultTimeZone);
        return calendar.getTime();
    }

    /**
     * Builds year-MM-dd（weekday）HH:mm with month, day, hour and minute zero-padded; Calendar.MONTH
     * is zero-based, hence the +1.
     */
    public static String setConfirmTip(long SELECTED_TIME) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SELECTED_TIME);
        String YEAR = String.valueOf(calendar.get(Calendar.YEAR));
        String MONTH = singleToDouble(calendar.get(Calendar.MONTH) + 1);
        String DAY = singleToDouble(calendar.get(Calendar.DAY_OF_MONTH));
        String WEEK = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String HOUR = singleToDouble(calendar.get(Calendar.HOUR_OF_DAY));
        String MINUTE = singleToDouble(calendar.get(Calendar.MINUTE));

        if (MINUTE  != null && MINUTE .equals("0")){
            MINUTE = "00";
        }

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, mapped here to Chinese
        // weekday names.
        if ("1".equals(WEEK)){
            WEEK = "周日";
        }else if ("2".equals(WEEK)){
            WEEK = "周一";
        }else if ("3".equals(WEEK)){
            WEEK = "周二";
        }else if ("4".equals(WEEK)){
            WEEK = "周三";
        }else if ("5".equals(WEEK)){
            WEEK = "周四";
        }else if ("6".equals(WEEK)){
            WEEK = "周五";
        }else if ("7".equals(WEEK)){
            WEEK = "周六";
        }
        String time = YEAR + "-" + MONTH + "-" + DAY + "（"+ WEEK + "）" + HOUR + ":" + MINUTE;
        return time;
    }

    /**
     * Outputs only the date part, yyyy-MM-dd, in the device time zone, with a new formatter on
     * each call.
     */
    public static String formatHHMMSS(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return  format.format(new Date(time));
    }

    /**
     * if the value < 10, we should set '0' ahead of it, like
     * 4:5, we should set it like 4:05.
     * so this function is called out for this question
     */
    public static String singleToDouble(int data){
        // Pads single digits to two characters, e.g. 5 becomes "05" while 12 stays "12".
        if (data < 10){
            return "0" + String.valueOf(data);
        }else {
            return String.valueOf(data);
        }
    }

    public static String leftTimeAutoShow(Context mContext, long leftTime){
        StringBuffer sb = new StringBuffer();
        // Example: 5,400,000 ms gives day 0, hour 1, min 30, so the hour branch yields 1 + hour
        // word + 30 + minute word; 90,061,000 ms gives day 1, and only the day count is shown.
        long day = leftTime / 86400000L;
        long hour = (leftTime - day* 86400000L)/ 3600000L;
        long min = (leftTime- day* 86400000L - hour* 3600000L)/ 60000L;
        if (day > 0){
            sb.append(day).append(mContext.getString(R.string.ddtl_day));
        }else if (hour > 0){
            sb.append(hour).append(mContext.getString(R.string.app_hour))
                    .append(min)
                    .append(mContext.getString(R.string.ddtl_min));
        }else {
            sb.append(min).append(mContext.getString(R.string.ddtl_min));
        }
        return sb.toString();
    }
    /**
     * Same as formatHHMMSS but adds 24-hour time, giving yyyy-MM-dd HH:mm.
     */
    public static String formatyyyy_MM_dd_HH_mm(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return  format.format(new Date(time));
    }

}
