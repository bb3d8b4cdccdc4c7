// Stand-in for the IM SDK (jd.cdyjy.jimcore): process-wide state shared by the core and the UI.
package jd.cdyjy.jimcore.tools;

import android.content.Context;

import jd.cdyjy.jimcore.App;

public class GlobalUtils {
    public static volatile String mNetCertCode;

    private static ISyncCacheMgr sCacheMgr;

    /** the app's contact cache class, which the core makes without depending on the app */
    private static final String UI_CACHE_MGR = "jd.cdyjy.inquire.UISyncCacheMgr";

    /** The UI's contact cache, made on first use and dropped at logout. */
    public static synchronized ISyncCacheMgr cacheMgr() {
        if (sCacheMgr == null) {
            try {
                sCacheMgr = (ISyncCacheMgr) Class.forName(UI_CACHE_MGR).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(UI_CACHE_MGR, e);
            }
        }
        return sCacheMgr;
    }

    public static synchronized void clearSyncCacheMgrListener() {
        sCacheMgr = null;
    }

    public static GlobalPref getGlobalPref() {
        return new GlobalPref();
    }

    /** The core's global preferences. */
    public static class GlobalPref {
        public void put(String key, boolean value) {
            App.getAppContext().getSharedPreferences("jim_global", Context.MODE_PRIVATE).edit()
                    .putBoolean(key, value).apply();
        }
    }
}
