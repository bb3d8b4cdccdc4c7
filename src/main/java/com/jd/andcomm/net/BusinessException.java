package com.jd.andcomm.net;

/**
 * A response that arrived but reports a business failure: its code, and the cause holding the
 * server's message, which this takes.
 */
public class BusinessException extends RuntimeException {

    public final int code;

    public BusinessException(int code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }
}
