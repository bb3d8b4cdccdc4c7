package com.jd.dh.app.api.yz.entity;

import com.jd.dh.app.ui.login.api.UserInfo;

/**
 * 账号登录结果，与 UserInfo 相同
 */
public class AccountEntity extends UserInfo {
}
