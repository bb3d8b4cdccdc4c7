/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code
 * and submits it. The activity reads its fields, toggles its buttons and reacts to callbacks from
 * FindPasswordContractor.Presenter. Taps go to the presenter, which validates the input, calls the
 * repository and reports back through the View methods here. A successful send starts the
 * presenter's countdown, whose ticks return through onVerifyCodeLeft. A successful check opens the
 * reset screen and closes this one.
 */
package com.jd.dh.app.ui.login

import android.os.Bundle

import com.jakewharton.rxbinding.widget.RxTextView
import com.jd.dh.app.ui.login.FindPasswordContractor.Presenter
import com.jd.dh.app.ui.login.FindPasswordContractor.View
import com.jd.dh.base.mvp.BaseMvpActivity
import com.jd.dh.base.utils.ToastUtil
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.enable
import com.jd.dh.base.utils.enableAndAlpha
import com.jd.dh.base.utils.finishActivityOnClick
import com.jd.dh.base.utils.isMobile
import com.jd.dh.base.utils.pureContent
import com.jd.yz.R

import kotlinx.android.synthetic.main.activity_find_pwd.*

import rx.Observable
import rx.Subscription
import rx.functions.Func2

class FindPasswordActivity : BaseMvpActivity<Presenter, View>(), View {


    private var loginBtnObservable: Subscription? = null
    private var codeEnableDisposable: Subscription? = null

    override fun generatePresenter(): Presenter? {
        return Presenter(this)
    }

    override protected fun initViews(savedInstanceState: Bundle?) {
        ivBack.finishActivityOnClick()

        /**
         * 观察验证码登录按钮状态
         */
        loginBtnObservable?.unsubscribe()
        // combineLatest emits only after both fields have emitted, and RxTextView.textChanges
        // emits the current text on subscribe, so the button state is set right away. The lambda
        // ignores the emitted text and asks ViewHelper.allNotBlank about both fields.
        loginBtnObservable = Observable.combineLatest(RxTextView.textChanges(etPhoneNum), RxTextView.textChanges(etVerifyCode), Func2<CharSequence, CharSequence, Boolean> { _, _ ->
            ViewHelper.allNotBlank(etPhoneNum, etVerifyCode)
        })
                .subscribe { tvSubmit.enableAndAlpha(it) }
        addDisposable(loginBtnObservable)

        // The code button's enabled state follows whether the phone field passes isMobile, and it
        // is re-evaluated on every edit.
        codeEnableDisposable = RxTextView.textChanges(etPhoneNum)
                .map {
                    etPhoneNum.isMobile()
                }
                .subscribe {
                    tvVerifyCodeCountDownTimer.enable(it)
                }
        addDisposable(codeEnableDisposable)


        tvSubmit.setOnClickListener {
            hostPresenter?.submit()
        }
        tvVerifyCodeCountDownTimer.setOnClickListener { hostPresenter?.getVerifyCode() }
    }

    override fun getPhoneNum(): String = etPhoneNum.pureContent()

    override fun getVerifyCode(): String = etVerifyCode.pureContent()

    override fun onStartGetVerifyCode() {
        tvVerifyCodeCountDownTimer.enable(false)
    }

    override fun onGetVerifyCodeFinish(success: Boolean, errInfo: String?) {
        dismissLoadingDialog()
        if (success) {
            ToastUtil.show(R.string.verify_code_send_success)
            hostPresenter?.startCountDownTimer()
        } else {
            tvVerifyCodeCountDownTimer.enable(etPhoneNum.isMobile())
        }
    }

    override fun onStartCheckVerifyCode() {
        showLoadingDialog(false)
    }


    override fun onCheckVerifyCodeFinish(success: Boolean, errInfo: String?) {
        dismissLoadingDialog()
        if (success) {
            // Navigation runs before finish because gotoResetPassword reads the phone number and
            // code from this screen's fields.
            hostPresenter?.gotoResetPassword()
            finish()
        } else {
            ToastUtil.show(R.string.verify_code_wrong)
        }
    }




    override fun useDark(): Boolean {
        return true
    }

    override fun onVerifyCodeLeft(left: Int) {
        // Each tick enables the button only when the count is zero or less. For left = 42 the
        // button stays disabled and shows code_timer_left formatted with 42; at 0 it becomes
        // tappable and shows send_again.
        tvVerifyCodeCountDownTimer.enable( left <= 0)
        if (left <= 0) {
            tvVerifyCodeCountDownTimer.setText(R.string.send_again)
        } else {
            tvVerifyCodeCountDownTimer.text = String.format(getString(R.string.code_timer_left), left)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_pwd
    }

}
