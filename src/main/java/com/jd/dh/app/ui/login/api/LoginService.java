/*
 * Declares the Retrofit calls for login, logout, token refresh, password change and reset, and SMS
 * codes, each a POST to a path from Const.User that returns an rx Observable. login and
 * refreshToken yield UserInfo inside a gateway response; the rest carry no data.
 */
package com.jd.dh.app.ui.login.api;

import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.BaseNoDataResponse;
import com.jd.healthy.smartmedical.login_by_account.Const;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 登录、登出、密码与验证码接口，地址见 Const.User
 */
public interface LoginService {

    @POST(Const.User.login)
    Observable<BaseGatewayResponse<UserInfo>> login(@Body RequestBody body);

    @POST(Const.User.modifyPassword)
    Observable<BaseNoDataResponse> modifyPassword(@Body RequestBody body);

    /**
     * Posts with no request body.
     */
    @POST(Const.User.logout)
    Observable<BaseNoDataResponse> logOut();

    @POST(Const.User.refreshToken)
    Observable<BaseGatewayResponse<UserInfo>> refreshToken(@Body RequestBody body);

    @POST(Const.User.sendSMS)
    Observable<BaseNoDataResponse> getMobileCode(@Body RequestBody body);

    @POST(Const.User.checkResetPasswordSMS)
    Observable<BaseNoDataResponse> checkMobileCode(@Body RequestBody body);

    @POST(Const.User.resetPassword)
    Observable<BaseNoDataResponse> resetPassword(@Body RequestBody body);
}
