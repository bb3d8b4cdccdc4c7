/*
 * Serializable request body with phone, password, login type and verification code.
 */
package com.jd.dh.app.ui.login.api;

import java.io.Serializable;

public class LoginRequestBean implements Serializable {
    public String phone;
    public String password;
    public int loginType;
    public String validCode;


}
