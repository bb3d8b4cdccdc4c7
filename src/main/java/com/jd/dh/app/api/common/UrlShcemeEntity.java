/*
 * Serializable holder with a single urlid string used for scheme navigation.
 */
package com.jd.dh.app.api.common;

import java.io.Serializable;

/**
 * url scheme 跳转参数
 */
public class UrlShcemeEntity implements Serializable {

    public String urlid;
}
