// Stand-in for the IM SDK (jd.cdyjy.jimcore): network parameters of the core, and its server address.
package jd.cdyjy.jimcore.core.utils;

import android.content.Context;

import com.jd.dh.base.http.AppServer;
import com.jd.dh.base.utils.NetworkUtils;

public class NetworkConstantEvn {
    public static int HTTP_CONNECTION_TIMEOUT = 15000;
    public static int HTTP_READ_TIMEOUT = 30000;

    /** the IM host as the app names it; the app's server setting points it at the stand-in */
    private static final String IM_HOST = "https://im.example";

    /** The IM server: the IM host as the app names it, moved by the app's server setting ({@link AppServer}). */
    public static String serverBase() {
        String base = AppServer.rewrite(IM_HOST);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** A URL the app names, moved onto the server setting when it is set. */
    public static String serverUrl(String url) {
        return AppServer.rewrite(url);
    }

    /** Longer timeouts on a mobile network than on wifi. */
    public static void adjustNetworkEvnParameter(Context context) {
        boolean wifi = NetworkUtils.NetType.isWifi(context);
        HTTP_CONNECTION_TIMEOUT = wifi ? 15000 : 30000;
        HTTP_READ_TIMEOUT = wifi ? 30000 : 60000;
    }
}
