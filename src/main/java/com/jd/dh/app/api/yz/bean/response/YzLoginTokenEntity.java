/*
 * Serializable credential triple of pin, nonce and login token, all strings.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 登录 IM 所需的凭证
 */
public class YzLoginTokenEntity implements Serializable {

    public String pin;
    public String nonce;
    public String loginToken;
}
