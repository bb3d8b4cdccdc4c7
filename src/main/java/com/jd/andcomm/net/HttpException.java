package com.jd.andcomm.net;

/**
 * A failed HTTP exchange: the status code (or -500) and the cause, whose message this takes.
 */
public class HttpException extends RuntimeException {

    public final int code;

    public HttpException(int code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }
}
