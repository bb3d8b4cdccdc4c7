package com.jd.dh.app.ui.login.ev;

/**
 * EventBus事件：登录状态改变（登录或退出）
 */
public class EvLoginOrOut {
}
