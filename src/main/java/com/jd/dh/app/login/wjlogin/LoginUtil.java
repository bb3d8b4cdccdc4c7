/*
 * Starts an activity when the user is logged in. Otherwise it sends the same intent to
 * LoginActivity, carrying the original target's class name in the GOTO_TARGET extra so login can
 * continue there.
 */
package com.jd.dh.app.login.wjlogin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jd.dh.app.ui.login.LoginActivity;
import com.jd.dh.app.ui.login.LoginSession;

public class LoginUtil {

    public static void startActivity(Intent intent, Context mContext) {
        if (LoginSession.isLogin()) {
            mContext.startActivity(intent);
        }else{
            //拦截
            ComponentName componentName = new ComponentName(mContext, LoginActivity.class);
            // An intent with no explicit component, such as an action-only intent, reaches login
            // with no GOTO_TARGET extra.
            if(intent!=null&&null!=intent.getComponent()){
                intent.putExtra("GOTO_TARGET",intent.getComponent().getClassName());
            }

            intent.setComponent(componentName);
            mContext.startActivity(intent);

        }
    }
}
