/*
 * Sends login, password and phone-verification requests through the login service taken from
 * ApiManager. Each method builds a JSON request body and passes the service's Observable through a
 * BaseRepository transformer. Calls that yield a user use transformHealthGateway, and calls
 * without data use transformWithNoDataResponse. Callers receive the Observable and subscribe to it
 * themselves.
 */
package com.jd.dh.app.ui.login.api;

import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseNoDataResponse;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.base.utils.JsonUtil;

import org.json.JSONObject;

import rx.Observable;

public class LoginRepository extends BaseRepository {

    /**
     * Assigned once in the constructor and shared by every request method.
     */
    LoginService mService;

    public LoginRepository() {
        mService = ApiManager.INSTANCE.getLoginService();
    }


    /**
     * 用户登录，登录账号方式
     */
    public Observable<UserInfo> loginByAccount(String account, String password) {
        LoginRequestBean request = new LoginRequestBean();
        request.phone = account;
        request.password = password;
        // This account-and-password path always sends loginType 1, and the account travels in the
        // phone field.
        request.loginType = 1;
        // The bean is converted with convertJson and wrapped by createRequestBody; the parsed
        // UserInfo comes back through transformHealthGateway.
        return transformHealthGateway(mService.login(createRequestBody(convertJson(request))));
    }


    /**
     * 登录用户修改密码
     */
    public Observable<BaseNoDataResponse> modifyPassword(String oldPassword, String newPassword) {
        // getJsonObject starts the object with its first key, and put adds each further key.
        JSONObject jsonObject = JsonUtil.getJsonObject("oldPassword", oldPassword);
        JsonUtil.put(jsonObject, "newPassword", newPassword);
        return transformWithNoDataResponse(mService.modifyPassword(createRequestBody(jsonObject.toString())));
    }


    /**
     * 医生登出
     */
    public Observable<BaseNoDataResponse> logout() {
        return transformWithNoDataResponse(mService.logOut());
    }


    /**
     * 刷新token
     */
    public Observable<UserInfo> refreshToken(String refreshToken) {
        JSONObject jsonObject = JsonUtil.getJsonObject("refreshToken", refreshToken);
        // Unlike the other JSON bodies here, this JSONObject goes through convertJson rather than
        // toString.
        return transformHealthGateway(mService.refreshToken(createRequestBody(convertJson(jsonObject))));
    }

    /**
     * 获取手机验证码
     */
    public Observable<BaseNoDataResponse> getMobileCode(String phone) {
        JSONObject jsonObject = JsonUtil.getJsonObject("phone", phone);
        return transformWithNoDataResponse(mService.getMobileCode(createRequestBody(jsonObject.toString())));
    }

    /**
     * 校验手机验证码
     */
    public Observable<BaseNoDataResponse> checkMobileCode(String phone, String validCode) {
        JSONObject jsonObject = JsonUtil.getJsonObject("phone", phone);
        JsonUtil.put(jsonObject, "validCode", validCode);
        return transformWithNoDataResponse(mService.checkMobileCode(createRequestBody(jsonObject.toString())));
    }

    /**
     * 通过手机验证码重置密码
     */
    public Observable<BaseNoDataResponse> resetPassword(String phone, String validCode, String newPassword) {
        JSONObject jsonObject = JsonUtil.getJsonObject("phone", phone);
        JsonUtil.put(jsonObject, "validCode", validCode);
        JsonUtil.put(jsonObject, "newPassword", newPassword);
        return transformWithNoDataResponse(mService.resetPassword(createRequestBody(jsonObject.toString())));
    }
}
