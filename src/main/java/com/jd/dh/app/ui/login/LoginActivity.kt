/*
 * Runs account-and-password login. The activity reads the two fields, enables the login button
 * only when both are filled, and passes login, forgot-password and agreement-link taps to
 * LoginContractor.Presenter. Login is requested only while the agreement check view is selected.
 * The presenter reports progress through onStartLogin and onLoginByAccountFinish. On success the
 * screen closes, going to the main tab first unless it was opened with the is_from_h5 extra.
 */
package com.jd.dh.app.ui.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod

import com.jakewharton.rxbinding.widget.RxTextView
import com.jd.dh.app.Navigater
import com.jd.dh.app.utils.Colors
import com.jd.dh.app.utils.SpanHelper
import com.jd.dh.base.mvp.BaseMvpActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.utils.ToastUtil
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.bindTogglePwdVisibility
import com.jd.dh.base.utils.enableAndAlpha
import com.jd.dh.base.utils.finishActivityOnClick
import com.jd.dh.base.utils.pureContent
import com.jd.dh.base.utils.selectLast
import com.jd.dh.base.utils.visibleOrInvisible
import com.jd.yz.R

import kotlinx.android.synthetic.main.activity_login.*

import rx.Observable
import rx.Subscription
import rx.functions.Func2

open class LoginActivity : BaseMvpActivity<LoginContractor.Presenter, LoginContractor.View>(), LoginContractor.View {


    private var loginBtnObservable: Subscription? = null
    /**
     * Set from the is_from_h5 intent extra in initViews. When true, the back arrow is shown and a
     * successful login only closes this screen instead of going to the main tab.
     */
    private var isFromH5: Boolean = false

    override fun generatePresenter(): LoginContractor.Presenter? {
        return LoginContractor.Presenter(this)
    }

    override val account: String get() = etAccount.pureContent()

    override val pwd: String get() = etPassword.pureContent()

    /**
     * On failure only the loading dialog is dismissed; no message is shown from here.
     */
    override fun onLoginByAccountFinish(success: Boolean, errInfo: String?) {
        dismissLoadingDialog()
        if (success) {
            handleLoginSuccess()
        }
    }

    override fun onStartLogin() {
        showLoadingDialog(false)
    }

    private fun handleLoginSuccess() {
        // If no user info is present after a successful login, nothing further happens and the
        // screen stays open.
        if (LoginSession.userInfo() != null ) {
            if (!isFromH5) {
                Navigater.accountToMainTab(this)
            }
            finish()
        }
    }


    /**
     * 观察账号登录按钮状态
     */
    private fun observeLoginBtnOfAccount() {
        loginBtnObservable?.unsubscribe()
        loginBtnObservable = Observable.combineLatest(RxTextView.textChanges(etAccount), RxTextView.textChanges(etPassword), Func2<CharSequence, CharSequence, Boolean> { _, _ ->
            ViewHelper.allNotBlank(etAccount, etPassword)
        })
                .subscribe { tvLogin.enableAndAlpha(it) }
        addDisposable(loginBtnObservable)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        isFromH5 = intent.getBooleanExtra("is_from_h5", false)
        /**
         * 返回
         */
        ivBack.finishActivityOnClick()
        ivBack.visibleOrInvisible(isFromH5)
        tvLogin.setOnClickListener {
            // ivCheckStatus serves as the agreement checkbox through its selected flag, which the
            // click listener at the end of initViews toggles.
            if (ivCheckStatus.isSelected) {
                hostPresenter?.login()
            } else {
                ToastUtil.show("请阅读并同意《用户协议》及《隐私政策》")
            }
        }


        ivPasswordVisibility.bindTogglePwdVisibility(etPassword)
        etAccount.setText(LoginSession.getLastLoginAccount())
        etAccount.selectLast()
        tvForgetPwd.setOnClickListener {
            hostPresenter?.forgetPassword()
        }


        // The agreement line is built as grey text, a tappable link, grey text and a second link,
        // and end(this) produces the text set on tvPrivacy.
        val spanColor = Color.parseColor("#BB9074")
        val spanHelper0 = SpanHelper()
        val spanHelper1 = spanHelper0.color("已经阅读并同意", Color.parseColor("#9B9B9B"))
                .link("用户协议", spanColor) {
                    hostPresenter?.gotoUserProtocol()
                }
                .color("和", Colors.color("#9B9B9B"))
                .link("隐私协议", spanColor) {
                    hostPresenter?.gotoPrivicyProtocol()
                }
        val spanHelper2 = spanHelper1.end(this)
        tvPrivacy.text = spanHelper2
        // LinkMovementMethod lets the link spans in a TextView respond to taps.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance())
        tvPrivacy.setOnClickListener(null)

        observeLoginBtnOfAccount()
        ivCheckStatus.setOnClickListener {  it.isSelected = !it.isSelected }
    }

    override fun useTransparentStatusBar(): Boolean = false
}
