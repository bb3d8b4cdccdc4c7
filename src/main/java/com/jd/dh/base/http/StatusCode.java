/*
 * Each constant holds the code string; compare it with a response's code field.
 */
package com.jd.dh.base.http;

/**
 * 后台返回码（顶层 code 字段）；token 相关的码由 TokenInterceptor 与退出登录逻辑判断
 */
public enum StatusCode {
    SUCCESS("0000"),
    TOKEN_EXPIRE("4001"),
    TOKEN_IS_NULL("4002"),
    TOKEN_IS_INVALID("4003"),
    REFRESH_TOKEN_ERROR("4004");

    public final String code;

    StatusCode(String code) {
        this.code = code;
    }
}
