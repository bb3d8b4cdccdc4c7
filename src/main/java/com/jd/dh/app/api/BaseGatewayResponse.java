/*
 * Generic in T, so one class wraps any payload type.
 */
package com.jd.dh.app.api;

/**
 * 网关返回的外层结构：status 表示网关是否成功，code/msg 为网关的返回码与信息，data 为业务数据
 */
public class BaseGatewayResponse<T> {

    public boolean status;
    public String code;
    public String msg;
    public T data;
}
