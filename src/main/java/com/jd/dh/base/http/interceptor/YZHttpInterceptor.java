/*
 * Each request is rebuilt with its URL passed through AppServer.rewrite, and the login token is
 * added when one exists, before the request goes on down the chain.
 */
package com.jd.dh.base.http.interceptor;

import android.text.TextUtils;

import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.base.http.AppServer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 远诊接口的公共处理：登录后在 header "token" 中带上登录 token（TokenInterceptor 据此判断与刷新），
 * 并按 AppServer 的设置改写请求地址
 */
public class YZHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().url(AppServer.rewrite(request.url()));
        String token = LoginSession.getToken();
        // An empty token adds nothing, and a token header already on the request is kept rather
        // than overwritten.
        if (!TextUtils.isEmpty(token) && request.header("token") == null) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
