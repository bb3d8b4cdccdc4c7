package com.jd.dh.base.http;

/**
 * 网络请求常量
 */
public class NetworkConstant {
    /**
     * 连接超时，单位秒
     */
    public static final int DEFAULT_HTTP_CONN_TIMEOUT = 15;
    /**
     * 读超时，单位秒
     */
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 30;
}
