// Stand-in for the IM SDK (jd.cdyjy.jimcore): the core's logging switches.
package jd.cdyjy.jimcore.tools;

public class LogUtil {
    public static boolean DEBUG = false;
    public static boolean LOG_FILE = false;
}
