package com.jd.dh.app.api.mine;

import java.io.Serializable;

/**
 * 需要登录的 H5 页面地址
 */
public class H5url implements Serializable {

    public String to;
}
