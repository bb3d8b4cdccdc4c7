package com.jd.dh.app.ui.login

import com.jd.dh.base.mvp.BaseActivityMvpView

/**
 * 登录、找回密码页面的公共View：提示、网络检查和上下文来自BaseActivityMvpView
 */
interface IVerifyCodeView : BaseActivityMvpView
