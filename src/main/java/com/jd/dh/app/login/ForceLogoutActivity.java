/*
 * Shows a forced sign-out screen. start launches this activity in a new task, carrying the message
 * from a failure.Body, and onCreate passes that text to forceLogout. forceLogout first wipes the
 * local session, push binding, IM state and WebView cookies, then shows a two-button dialog. Both
 * buttons run forceLogoutMode(false) and then logout; they differ only in whether LoginActivity is
 * opened after the task's activities are finished.
 */
package com.jd.dh.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jd.dh.app.ui.BaseFullScreenActivity;
import com.jd.dh.app.ui.login.LoginActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.push.lib.MixPushManager;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.IMUtils;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;

public class ForceLogoutActivity extends BaseFullScreenActivity {
    public static final String TAG = "ForceLogoutActivity";
    public static final String MSG_KEY = "MSG_KEY";
    /**
     * Holds the dialog being shown; forceLogout dismisses an earlier one before replacing it, and
     * forceLogoutMode clears the reference once a button is pressed.
     */
    Dialog mDialogForceLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when start received no failure.Body; forceLogout then falls back to its
        // built-in text.
        String msg = getIntent().getStringExtra(MSG_KEY);
        forceLogout(msg);
    }

    public static void start(Context context, Object extra) {
        Intent intent = new Intent(context, ForceLogoutActivity.class);
        // NEW_TASK is needed because the caller's context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a failure.Body adds a message; null or any other extra leaves MSG_KEY unset.
        if (extra != null && extra instanceof failure.Body) {
            intent.putExtra(MSG_KEY, ((failure.Body) extra).msg);
        }
        context.startActivity(intent);
    }

    public void forceLogout(String errMsg) {
        LogUtils.d(TAG, "force.logout.forceLogout");
        String defMsg = "您的账号已在其他终端登录，此终端无法发送或接收消息。若并非您本人操作，建议修改密码后重新登录。";
        // Dismissing the earlier dialog keeps copies from stacking if forceLogout runs again on
        // this instance.
        if (mDialogForceLogout != null) {
            mDialogForceLogout.dismiss();
        }
        // Local data is wiped before the dialog appears, so the session is gone whichever button
        // is pressed, or if none is.
        clearLocalUserData();
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = defMsg;
        }
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel listener goes on the exit button and the ok listener on the
                // log-in-again button; only the argument to logout differs.
                forceLogoutMode(false);
                logout(false);
            }
        };
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                forceLogoutMode(false);
                logout(true);
            }
        };

        //设置了手势密码时记录前台运行状态
        if (!TextUtils.isEmpty(MyInfo.mConfig.gesture_password)) {
            PreferencesUtils.putBoolean("isCurrentRunningForeground", true);
        }
        mDialogForceLogout = DialogUtil.showFixDialogWithOkCancel(this, "提示", errMsg, cancelListener, "退出", okListener, "重新登录");
    }

    private void clearLocalUserData() {
        LogUtils.d(TAG, "force.logout.forceLogoutMode # relogin=false");
        PreferencesUtils.remove(PreferencesUtils.checkKey("force_logout"));
        // Quits the user without the built-in broadcast, then sends the service command itself
        // with what set to 1169, the same code forceLogoutMode sends for relogin false.
        AppConfig.getInst().quitSelfWithOutBroadcast();
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        intent.putExtra("what", 1169);
        AppConfig.getInst().sendExBroadcast(intent);

        LoginSession.logout();
        MixPushManager.unBindClientId(this,LoginSession.getPin().toLowerCase());

        QiPaFactory.sendLogoutMsg();
        IMUtils.logout();
        // From Lollipop on, removeAllCookies clears cookies asynchronously with no callback; older
        // versions use the synchronous removeAllCookie after CookieSyncManager is created.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);

        } else {
            cookieManager.removeAllCookie();
        }
    }

    public void forceLogoutMode(boolean relogin) {
        LogUtils.d(TAG, "force.logout.forceLogoutMode # relogin=" + relogin);
        mDialogForceLogout = null;
        PreferencesUtils.remove(PreferencesUtils.checkKey("force_logout"));
        AppConfig.getInst().quitSelf();
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        // relogin true sends 1170 and false sends 1169; the dialog buttons here always pass false.
        int what = relogin ? 1170 : 1169;
        intent.putExtra("what", what);
        AppConfig.getInst().sendExBroadcast(intent);
    }

    /**
     * 是否执行页面跳转动作？
     *
     * @param doIntent 为 true 时跳转登录界面
     */
    private void logout(boolean doIntent) {
        LoginSession.logout();
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);

        } else {
            cookieManager.removeAllCookie();
        }
        // finishAffinity closes this activity and the others below it that share its affinity.
        // LoginActivity is then started with SINGLE_TOP and CLEAR_TOP only when doIntent is true.
        finishAffinity();
        if (doIntent) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
