/*
 * Keeps the signed-in user in a static UserInfo field that is backed by a JSON string in the
 * default SpHelper store under one key. isLogin loads that field from storage when it is null, and
 * the user getters and userInfo() go through isLogin. login writes the field and the stored JSON,
 * then posts EvLogin and EvLoginOrOut. logout clears both and posts EvLogout and EvLoginOrOut.
 * Every method except the two token-availability checks is synchronized on the class, so the field
 * and the stored JSON change together.
 */
package com.jd.dh.app.ui.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jd.dh.app.ui.login.api.UserInfo;
import com.jd.dh.app.ui.login.ev.EvLogin;
import com.jd.dh.app.ui.login.ev.EvLoginOrOut;
import com.jd.dh.app.ui.login.ev.EvLogout;
import com.jd.dh.app.utils.SpHelper;

import de.greenrobot.event.EventBus;

/**
 * 介绍:保存登录状态到 SharePreferences中
 */
@SuppressWarnings("WeakerAccess")
public class LoginSession {

    private static final String LOGIN_BEAN = "login_bean";
    /**
     * logout clears only LOGIN_BEAN, so the last account stays stored after logout.
     */
    private static final String LAST_LOGIN_ACCOUNT = "last_login_account";

    /**
     * A null value means either not loaded yet or logged out; isLogin cannot tell these apart, so
     * it rereads storage in both cases.
     */
    private static UserInfo userInfo;

    /**
     * 是否已经登录
     *
     * @return true 已登录，false 未登录
     */
    public static synchronized boolean isLogin() {
        // While logged out, every call reads storage again, because a missing or unreadable JSON
        // string leaves the field null.
        if (userInfo == null) {
            init();
        }
        return userInfo != null;
    }

    public static synchronized void init() {
        userInfo = getUserInfoFromSp();
    }

    /**
     * Returns null when the key is absent or empty, or when Gson fails with JsonSyntaxException;
     * that exception is only printed, so corrupt data reads as logged out.
     */
    private static synchronized UserInfo getUserInfoFromSp() {
        UserInfo userInfo = null;
        String json = SpHelper.defaultSp().getString(LOGIN_BEAN);
        if (!TextUtils.isEmpty(json)) {
            try {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    public static synchronized void login(UserInfo userInfo) {
        LoginSession.userInfo = userInfo;
        String json = new Gson().toJson(userInfo);
        SpHelper.defaultSp().putString(LOGIN_BEAN, json);
        // The field is set before either event is posted, so subscribers that query LoginSession
        // already see the new user.
        EventBus.getDefault().post(new EvLogin());
        EventBus.getDefault().post(new EvLoginOrOut());
    }

    public static synchronized void logout() {
        userInfo = null;
        SpHelper.defaultSp().clearKey(LOGIN_BEAN);
        EventBus.getDefault().post(new EvLogout());
        EventBus.getDefault().post(new EvLoginOrOut());
    }

    public static boolean isTokenAvailable() {
        synchronized (LoginSession.class) {
        }
        return false;
    }

    public static boolean isRefreshTokenAvailable() {
        synchronized (LoginSession.class) {
        }
        return false;
    }

    public static synchronized String getToken() {
        return isLogin() ? userInfo.token : null;
    }

    public static synchronized String getPin() {
        // Unlike the other getters, this returns an empty string rather than null when nobody is
        // logged in.
        return isLogin() ? userInfo.pin : "";
    }

    public static synchronized String getRefreshToken() {
        return isLogin() ? userInfo.refreshToken : null;
    }

    public static synchronized String getUserAvatar() {
        return isLogin() ? userInfo.avatar : null;
    }

    public static synchronized String getUserName() {
        return isLogin() ? userInfo.name : null;
    }

    public static synchronized UserInfo userInfo() {
        // Parses the stored JSON again instead of returning the cached field, so the caller gets a
        // separate object built by Gson.
        return isLogin() ? getUserInfoFromSp() : null;
    }

    public static synchronized String userInfoStr() {
        return SpHelper.defaultSp().getString(LOGIN_BEAN);
    }

    public static synchronized String getLastLoginAccount() {
        return SpHelper.defaultSp().getString(LAST_LOGIN_ACCOUNT);
    }

    public static synchronized void setLastLoginAccount(String account) {
        SpHelper.defaultSp().putString(LAST_LOGIN_ACCOUNT, account);
    }

}
