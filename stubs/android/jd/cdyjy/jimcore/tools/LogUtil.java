// Stand-in for the IM SDK (jd.cdyjy.jimcore): the core's logging switches.
package jd.cdyjy.jimcore.tools;

import android.util.Log;

public class LogUtil {
    public static boolean DEBUG = false;
    public static boolean LOG_FILE = false;

    public static void i(String tag, String method, String msg) {
        if (DEBUG) {
            Log.i(tag, method + ": " + msg);
        }
    }
}
