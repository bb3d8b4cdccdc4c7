// Stand-in for the IM SDK (jd.cdyjy.jimcore), which no registry serves: called members only.
package jd.cdyjy.jimcore;

import android.content.Context;

/**
 * Holds the application context for the IM core. The core runs in the app's own process, so
 * broadcasts go through LocalBroadcastManager (MULTI_PROCESS_MODEM false).
 */
public class App {

    public static final boolean MULTI_PROCESS_MODEM = false;

    private static Context sAppContext;

    public App(Context context) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
