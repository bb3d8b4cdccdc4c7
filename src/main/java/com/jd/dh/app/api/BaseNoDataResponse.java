/*
 * Response body with only a code and a message, checked by transformWithNoDataResponse.
 */
package com.jd.dh.app.api;

public class BaseNoDataResponse {

    public String code;
    public String msg;
}
