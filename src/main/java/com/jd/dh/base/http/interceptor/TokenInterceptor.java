/*
 * Watches requests that carry a non-empty "token" header. When a 2xx response has a JSON "code"
 * equal to the token-expired status, it trades the stored refresh token for a new session and
 * replays the original request once with the new token. The body is read from a cloned buffer, so
 * the original response can still be returned unread. LoginSession is the shared state: it is read
 * for the refresh token, updated through login, then read again for the new token.
 */
package com.jd.dh.base.http.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.login.api.UserInfo;
import com.jd.dh.base.http.AppServer;
import com.jd.dh.base.http.StatusCode;
import com.jd.dh.base.utils.JsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * token拦截器；token失效时刷新token并重新发起请求
 *
 */

public class TokenInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = request.header("token");
        // Requests without a token get no expiry check and are passed straight on.
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        okhttp3.Response originResponse = chain.proceed(request);
        // Expiry is signalled inside a 2xx JSON body, not by the HTTP status, so error responses
        // are returned as they are.
        if (originResponse.isSuccessful()) {
            //拦截后端返回的流，判断是否是token失效
            ResponseBody responseBody = originResponse.body();
            BufferedSource source = responseBody.source();
            MediaType contentType = responseBody.contentType();
            Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
            charset = Util.bomAwareCharset(source, charset);
            //缓冲整个响应体
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Reading a clone leaves the loaded bytes in the source's buffer, so originResponse's
            // body can still be consumed by the caller.
            String bodyStr = buffer.clone().readString(charset);
            JSONObject jsonObject = JsonUtil.getJsonObject(bodyStr);
            // An empty default means a body that is not JSON, or has no "code", never matches
            // TOKEN_EXPIRE.
            String statusCode = "";
            if (jsonObject != null) {
                statusCode = jsonObject.optString("code");
            }
            if (StatusCode.TOKEN_EXPIRE.code.equals(statusCode)) {
                String refreshTokenStr = LoginSession.getRefreshToken();
                // With no refresh token the expired response falls through and is returned as is.
                if (refreshTokenStr != null) {
                    // The original response is discarded from here on, so it is closed before the
                    // new calls are made.
                    originResponse.close();
                    JSONObject jsonBody = JsonUtil.getJsonObject("refreshToken",refreshTokenStr);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonBody.toString());
                    //请求刷新token接口
                    Request refreshRequest = new Request.Builder()
                            .url(AppServer.rewrite("https://service.example//d/user/refreshToken"))
                            .post(requestBody)
                            .headers(request.headers())
                            .build();
                    // The refresh request, built above, copies every original header, the old
                    // token included. It runs on a new client with no interceptors, so it does not
                    // come back through this method, and execute() blocks the calling thread.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Call refreshCall = okHttpClient.newCall(refreshRequest);
                    okhttp3.Response response = refreshCall.execute();
                    if (response.isSuccessful()) {
                        String refreshBody = response.body().string();
                        JSONObject newTokenObj = JsonUtil.getJsonObject(refreshBody);
                        String statusCodeStr = newTokenObj != null ? newTokenObj.optString("code") : "";
                        // On success the "data" object is parsed into UserInfo and stored through
                        // login, after which getToken returns the refreshed token.
                        if (StatusCode.SUCCESS.code.equals(statusCodeStr)) {
                            String userDetail = newTokenObj.optString("data");
                            Gson gson = new Gson();
                            LoginSession.login(gson.fromJson(userDetail, UserInfo.class));
                            //根据缓存刷新后的token重新发起请求
                            String newToken = LoginSession.getToken();
                            // removeHeader before addHeader replaces the token instead of sending
                            // two. The replay goes through the chain once, and its response is
                            // returned even if it reports expiry again.
                            Request finalRequest = request.newBuilder()
                                    .removeHeader("token")
                                    .addHeader("token", newToken)
                                    .build();
                            return chain.proceed(finalRequest);
                        }
                        // string() consumed the body: the caller reads the same answer from a new one
                        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), refreshBody)).build();
                    }
                    // A non-2xx refresh response is handed to the caller in place of the original
                    // one.
                    return response;
                }
            }

        }
        return originResponse;
    }
}
