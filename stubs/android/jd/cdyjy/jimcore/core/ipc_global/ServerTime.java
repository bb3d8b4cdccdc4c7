// Stand-in for the IM SDK (jd.cdyjy.jimcore): local clock corrected by the server's time.
package jd.cdyjy.jimcore.core.ipc_global;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServerTime {
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** server time minus local time, in milliseconds */
    public static volatile long mTimeDiff;

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + mTimeDiff;
    }

    public static String getServerTime() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date(getServerTimeMillis()));
    }
}
