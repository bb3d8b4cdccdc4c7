package com.jd.dh.app.ui.login.ev;

/**
 * EventBus事件：登录成功
 */
public class EvLogin {
}
