/*
 * Logs the method and URL before passing the request on, then the HTTP status, URL and elapsed
 * milliseconds once a response returns; the response goes back unchanged.
 */
package com.jd.dh.base.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求地址、返回码与耗时
 */
public class LogIntercept implements Interceptor {
    private static final String TAG = "LogIntercept";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The time covers every later interceptor and the network call.
        long start = System.currentTimeMillis();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        // An IOException here propagates, so a failed call logs only the first line.
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
