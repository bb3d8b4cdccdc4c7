package com.jd.dh.app.ui.login.ev;

/**
 * EventBus事件：退出登录
 */
public class EvLogout {
}
