package jd.cdyjy.inquire.util;

import android.content.Context;
import android.text.TextUtils;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.core.MessageReceiverService;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.ServiceManager;

/**
 * IM 入口: starts the message service, logs the doctor in to and out of the IM core.
 */
public class IMUtils {
    private static final String TAG = "IMUtils";

    public static void startMsgService(Context context) {
        MessageReceiverService.startMsgService(context);
    }

    /**
     * Logs in with the login token of the app's server. Without a token the one of the last
     * session of the same pin is used; with none at all the core stays logged out.
     */
    public static void login(String pin, String nonce, String loginToken) {
        String token = loginToken;
        if (TextUtils.isEmpty(token)) {
            UserInfo last = MyAccountInfo.get();
            token = last != null && TextUtils.equals(last.pin, pin) ? last.token : null;
        }
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(token)) {
            LogUtils.d(TAG, "login: no token for " + pin);
            return;
        }
        ServiceManager.getInstance().login(pin, token);
    }

    /** Logs out of the IM core and clears its session and caches (screens stay open). */
    public static void logout() {
        AppConfig.getInst().quitSelfWithOutBroadcast();
    }
}
