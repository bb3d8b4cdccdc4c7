/*
 * Decides whether a URL string should be allowed. It parses the string with OkHttp's HttpUrl,
 * requires an http or https scheme, and then requires the host to end with one of the whitelisted
 * suffixes. The combined verdict is reported synchronously to an optional listener.
 */
package com.jd.dh.app.security;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * url地址安全性校验类
 *
 */
public class URLSecurityChecker {
    public static final String SCHEMA_HTTP = "http";
    public static final String SCHEMA_HTTPS = "https";

    /**
     * Every suffix keeps its leading dot, so a subdomain host passes. A host equal to a suffix
     * without its dot fails, and so does a host that merely ends in the same letters without the
     * dot boundary.
     */
    private static final String[] BASE_HOST_WHITE_LIST = {
            ".jd.com",
            ".healthjd.com",
            ".yiyaojd.com",
            ".360buyimg.com"
    };

    /**
     * 校验URL地址安全，只检测http/https
     *
     * @param urlString 待检测的urlString
     * @param listener  监听器
     */
    public static void checkUrlSecurity(@NonNull String urlString, @Nullable URLSecurityCheckListener listener) {
        boolean isPass;
        boolean isProtocolPass = false;
        boolean isHostPass = false;

        // HttpUrl.parse returns null for malformed input or for any scheme other than http or
        // https. In that case both flags stay false and the check fails.
        HttpUrl httpUrl = HttpUrl.parse(urlString);
        if (null != httpUrl) {
            String scheme = httpUrl.scheme();
            // Lowercasing with a fixed locale keeps the comparison independent of the device's
            // locale.
            isProtocolPass = (scheme != null && (scheme.toLowerCase(Locale.CHINA).equals(SCHEMA_HTTP) ||
                    scheme.toLowerCase(Locale.CHINA).equals(SCHEMA_HTTPS)));

            if (isProtocolPass) {
                //判断host
                String host = httpUrl.host();
                boolean isBreak = false;
                if (host != null) {
                    // The first matching suffix is enough, and the loop stops there.
                    for (String baseHost : BASE_HOST_WHITE_LIST) {
                        if (host.endsWith(baseHost)) {
                            isHostPass = true;
                            isBreak = true;
                            break;
                        }
                    }
                }
                if (isBreak) {
                    isHostPass = true;
                }
            }
        }
        isPass = isProtocolPass && isHostPass;

        // With a null listener the result is computed and then discarded, since the method returns
        // nothing.
        if (listener != null) {
            listener.onSecurityCheckResult(urlString, isPass);
        }
    }

    /**
     * 监听器
     */
    public interface URLSecurityCheckListener {
        /**
         * 返回校验结果
         *
         * @param urlString 待检查的urlString
         * @param isPass    校验结果是否通过
         */
        void onSecurityCheckResult(String urlString, boolean isPass);
    }
}
