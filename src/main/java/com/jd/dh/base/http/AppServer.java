package com.jd.dh.base.http;

import okhttp3.HttpUrl;

/**
 * The one server setting: the Java system property {@value #PROPERTY} (e.g. "http://127.0.0.1:8080").
 * When it is set, every backend URL the app calls keeps its path and query but takes the scheme, host and
 * port of this value; unset, URLs stay as written. It is read at each call, not cached.
 */
public final class AppServer {

    public static final String PROPERTY = "app.server";

    private AppServer() {
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static String rewrite(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? url : rewrite(httpUrl).toString();
    }
}
