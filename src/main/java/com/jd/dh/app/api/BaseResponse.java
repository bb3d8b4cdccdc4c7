/*
 * Generic in T; success is a flag separate from code.
 */
package com.jd.dh.app.api;

/**
 * 业务层返回结构：code 为 "0000" 表示成功
 */
public class BaseResponse<T> {

    public String code;
    public String msg;
    public boolean success;
    public T data;
}
