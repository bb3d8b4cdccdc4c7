/*
 * Writes the same cookie into the shared WebView CookieManager once for each host in DOMAINS,
 * scoping it to path / and to that host.
 */
package com.jd.dh.app.utils;

import android.webkit.CookieManager;

/**
 * Cookie操作工具类
 */
public class CookieUtils {
    public static final String[] DOMAINS = {
            "preview-m.checkup.example",//体检预部署环境
            "doctor.consult.example",//问诊医生版本
            "patient.consult.example"//问诊患者版本
    };

    /**
     * 对所有域设置同样的Cookie
     */
    public static void setCustomDomainCookie(String name, String value) {
        for (String domain : DOMAINS) {
            CookieUtils.setCookie(domain, name, value);
        }
    }

    private static void setCookie(String site, String name, String value) {
        // The cookie string has the form name=value; PATH=/; DOMAIN=site, with name and value
        // joined as given and no encoding.
        CookieManager cookieManager = CookieManager.getInstance();
        //cookie要按独特的path、domain和名字来区分
        cookieManager.setCookie(site, name + "=" + value
                //path与domain
                + "; PATH=/"
                + "; DOMAIN=" + site);
    }
}
