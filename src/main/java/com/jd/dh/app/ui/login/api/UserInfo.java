/*
 * Serializable user record that LoginSession keeps as JSON through Gson, which maps each public
 * field to a JSON key of the same name. LoginSession reads token, refreshToken, pin, avatar and
 * name from it.
 */
package com.jd.dh.app.ui.login.api;

import java.io.Serializable;

/**
 * 介绍:用户数据
 */
public class UserInfo implements Serializable {

    /**
     * 姓名
     */
    public String name;

    /**
     * 自增id
     */
    public long doctorId;

    public String doctorName;

    /**
     * token
     */
    public String token;

    /**
     * token过期时间
     */
    public String tokenExp;

    /**
     * 账号是否设置过密码
     * 1：设置过
     * 0：未设置过
     */
    public int hasPassword;

    /**
     * 该账号手机号
     */
    public String phone;


    /**
     * 头像
     */
    public String avatar;

    /**
     * 用于请求刷新token
     */
    public String refreshToken;
    /**
     * Refresh-token expiry, stored as a string like tokenExp.
     */
    public String refreshTokenExp;

    /**
     * 用户唯一pin
     */
    public String pin;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 当前登录人类型
     * DOCTOR：医生身份
     * PHARMACIST：药师身份
     */
    public String loginRole;

    public String pharmacistName;

    /**
     * 如果当前登录人兼具医生和药师身份，则此字段表示对应的药师id
     */
    public int pharmacistId;

    
}
