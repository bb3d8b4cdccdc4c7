/*
 * Hosts the set-password screen, which is opened with a phone number and a verify code in the
 * intent extras. Two new-password fields enable the submit button only while both are non-blank.
 * Submit goes to the presenter, which can read phoneNum, verifyCode and both getters. On success
 * the form is swapped for a success message and the button becomes a log-in-now button.
 * resetPasswordSuccess then sends both the back arrow and the system back key to login instead of
 * just finishing.
 */
package com.jd.dh.app.ui.login

import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding.widget.RxTextView
import com.jd.dh.base.mvp.BaseMvpActivity
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.bindTogglePwdVisibility
import com.jd.dh.base.utils.enable
import com.jd.dh.base.utils.enableAndAlpha
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.pureContent
import com.jd.dh.base.utils.visible
import com.jd.yz.R
import kotlinx.android.synthetic.main.activity_set_login_pwd.*
import rx.Observable
import rx.functions.Func2

/**
 * 设置密码
 */
class SettingPasswordActivity : BaseMvpActivity<SettingPasswordContractor.Presenter, SettingPasswordContractor.View>(), SettingPasswordContractor.View {

    /** 是否设置密码成功设置密码成功的时候显示去登陆按钮 **/
    private var resetPasswordSuccess = false
    /**
     * The setters are private, so only beforeInitViews assigns these two values.
     */
    override var phoneNum: String = ""
        private set
    override var verifyCode: String = ""
        private set


    override fun useDark(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_login_pwd
    }

    override fun beforeInitViews() {//在设置前先获取verifyCode，和phornNum
        // A missing extra becomes an empty string, so phoneNum and verifyCode are never null.
        phoneNum = intent.getStringExtra("phone_num") ?: ""
        verifyCode = intent.getStringExtra("verify_code") ?: ""
        super.beforeInitViews()
    }

    override fun generatePresenter(): SettingPasswordContractor.Presenter? {
        return SettingPasswordContractor.Presenter(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setLeftBtnDefaultListener()

        //点击返回键或者返回按钮根据是否设置成功判断是返回还是跳转去login界面
        ivBack.setOnClickListener(View.OnClickListener { finishOrGotoLogin() })
        ivNewPasswordVisibility.bindTogglePwdVisibility(etNewPassword)
        ivPasswordVisibilityAgain.bindTogglePwdVisibility(etNewPasswordAgain)
        // This uses the same gating as the change-password screen, but for two fields. The
        // arguments are ignored and the EditTexts are re-read.
        val observer = Observable.combineLatest(RxTextView.textChanges(etNewPassword),
                RxTextView.textChanges(etNewPasswordAgain),
                object : Func2<CharSequence, CharSequence, Boolean> {
                    override fun call(p1: CharSequence?, p2: CharSequence?): Boolean {
                        return ViewHelper.allNotBlank(etNewPassword, etNewPasswordAgain)
                    }
                })
                .subscribe { enable -> tvSubmit.enableAndAlpha(enable) }
        addDisposable(observer)

        //提交按钮
        tvSubmit.setOnClickListener(View.OnClickListener { hostPresenter?.submit() })
    }

    /**
     * After success this only calls the presenter's gotoLogin and does not finish this activity.
     * Before success it simply finishes.
     */
    private fun finishOrGotoLogin() {
        if (resetPasswordSuccess) {
            hostPresenter?.gotoLogin()
        } else {
            finish()
        }
    }

    /**
     * These return pureContent values, the same form the enable check and the presenter work with.
     */
    override fun getNewPwd(): String = etNewPassword.pureContent()

    override fun getNewPwdAgain(): String = etNewPasswordAgain.pureContent()

    override fun onSettingPasswordFinish(success: Boolean, errInfo: String?) {
        dismissLoadingDialog()
        if (success) {
            // The flag is set first, so every later back press or back-arrow tap leads to login.
            resetPasswordSuccess = true
            toast(R.string.pwd_setting_success)
            llSettingPwd.gone()
            tvSettingSuccess.visible()
            // The button is re-enabled and its listener replaced, so further taps go to login and
            // finish this screen instead of resubmitting.
            tvSubmit.enable()
            tvSubmit.setText(R.string.login_now)
            tvSubmit.setOnClickListener(View.OnClickListener {
                hostPresenter?.gotoLogin()
                finish()
            })

        } else {
            // A null errInfo falls back to a fixed failure message.
            toast(errInfo ?: "密码设置失败")
        }
    }

    override fun onBackPressed() {
        if (resetPasswordSuccess) {//设置密码成功跳转去登录界面，否则相当于直接按返回按钮
            hostPresenter?.gotoLogin()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStartSettingPwd() {
        // This pairs with dismissLoadingDialog at the start of onSettingPasswordFinish.
        showLoadingDialog(false)
    }
}
