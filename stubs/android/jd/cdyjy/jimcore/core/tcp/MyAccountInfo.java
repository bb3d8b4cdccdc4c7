// Stand-in for the IM SDK (jd.cdyjy.jimcore): the stored IM account, kept in the core's preferences.
package jd.cdyjy.jimcore.core.tcp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import jd.cdyjy.jimcore.App;

public class MyAccountInfo {
    private static final String PREF = "jim_account";

    private static SharedPreferences pref() {
        return App.getAppContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /** the stored account, or null when none is logged in */
    public static UserInfo get() {
        if (App.getAppContext() == null) {
            return null;
        }
        SharedPreferences p = pref();
        if (TextUtils.isEmpty(p.getString("pin", null)) || TextUtils.isEmpty(p.getString("aid", null))) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.pin = p.getString("pin", null);
        info.aid = p.getString("aid", null);
        info.token = p.getString("token", null);
        return info;
    }

    public static void save(UserInfo info) {
        pref().edit().putString("pin", info.pin).putString("aid", info.aid).putString("token", info.token).apply();
    }

    public static String lastPin() {
        return pref().getString("pin", null);
    }

    public static void clearWithoutPin() {
        pref().edit().remove("aid").remove("token").apply();
    }
}
