/*
 * Defines the contract between the password-recovery screen and its presenter. The View exposes
 * the entered phone number and code plus progress callbacks. The Presenter validates input, calls
 * LoginRepository and answers through those callbacks, fetching the view through view() and
 * skipping its work when that is null. Network subscriptions and the countdown are registered with
 * addDisposable. The expected order is getVerifyCode, then startCountDownTimer after a successful
 * send, then submit, then gotoResetPassword once the code check succeeds.
 */
package com.jd.dh.app.ui.login

import android.app.Activity

import com.jd.dh.app.Navigater
import com.jd.dh.app.api.BaseNoDataResponse
import com.jd.dh.app.ui.login.api.LoginRepository
import com.jd.dh.app.utils.RxHelper
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.mvp.BaseActivityPresenter
import com.jd.dh.base.utils.isMobile
import com.jd.healthy.smartmedical.login_by_account.Const
import com.jd.yz.R

import kotlin.jvm.JvmField

import rx.Subscription

class FindPasswordContractor {
    interface View : IVerifyCodeView {
        /**
         * 获取手机号
         */
        fun getPhoneNum(): String

        /**
         * 获取验证码
         */
        fun getVerifyCode(): String

        /**
         * The empty default bodies let an implementer override only the callbacks it needs. The
         * presenter here passes only the success flag, so errInfo arrives as null.
         */
        fun onCheckVerifyCodeFinish(success: Boolean, errInfo: String? = null) {}

        fun onGetVerifyCodeFinish(success: Boolean, errInfo: String? = null) {}

        fun onStartCheckVerifyCode() {}

        fun onStartGetVerifyCode() {}

        fun onVerifyCodeLeft(left: Int) {}
    }

    class Presenter(view: View) : BaseActivityPresenter<FindPasswordContractor.View>(view) {
        @JvmField
        var loginRepository = LoginRepository()

        private var countDownDisposable: Subscription? = null

        fun getVerifyCode() {
            view()?.let { view ->
                val phoneNum = view.getPhoneNum()
                if (!phoneNum.isMobile()) {
                    view.toast(R.string.phone_num_not_valid)
                    return
                }
                view.onStartGetVerifyCode()
                // The callbacks look up the view again through view() when the response arrives
                // rather than reusing the captured one. onNext reports success and
                // onErrorCompleted reports failure.
                val subscription = loginRepository.getMobileCode(phoneNum)?.subscribe(object : YzDefaultErrorHandlerSubscriber<BaseNoDataResponse>() {
                    override fun onNext(t: BaseNoDataResponse) {
                        view()?.onGetVerifyCodeFinish(true)
                    }

                    override fun onErrorCompleted() {
                        view()?.onGetVerifyCodeFinish(false)
                    }

                })
                addDisposable(subscription)
            }
        }

        /**
         * 开始倒计时
         */
        fun startCountDownTimer() {
            // Cancels any running countdown first, so a second successful send does not leave two
            // timers calling onVerifyCodeLeft.
            countDownDisposable?.unsubscribe()
            countDownDisposable = RxHelper.countDownBySecond(Const.VERIFY_CODE_COUNT_DOWN_TIMER)
                    .subscribe { view()?.onVerifyCodeLeft(it) }
            addDisposable(countDownDisposable)
        }

        /**
         * 提交
         */
        fun submit() {
            view()?.let { view ->
                val phoneNum = view.getPhoneNum()
                // The checks run in order and stop at the first failure: blank phone, phone
                // failing isMobile, blank code, then no network. Only after all of them pass does
                // the loading state start and the code check get sent.
                if (phoneNum.isBlank()) {
                    view()?.toast(R.string.pls_input_valid_phone)
                    return
                }
                if (!phoneNum.isMobile()) {
                    view.toast(R.string.phone_num_not_valid)
                    return
                }

                val verifyCode = view.getVerifyCode()
                if (verifyCode.isBlank()) {
                    view.toast(R.string.pls_input_verify_code)
                } else {
                    if (!view.checkNetwork(R.string.jd_health_network_error)) {
                        return
                    }
                    view.onStartCheckVerifyCode()
                    val subscription = loginRepository.checkMobileCode(phoneNum, verifyCode)?.subscribe(object : YzDefaultErrorHandlerSubscriber<BaseNoDataResponse>() {
                        override fun onNext(t: BaseNoDataResponse) {
                            view()?.onCheckVerifyCodeFinish(true)
                        }

                        override fun onErrorCompleted() {
                            view()?.onCheckVerifyCodeFinish(false)
                        }

                    })
                    addDisposable(subscription)


                }
            }
        }

        fun gotoResetPassword() {
            // context() is cast to Activity for Navigater, and the phone number and code are
            // re-read from the view and passed on to the reset screen.
            view()?.let { view ->
                Navigater.gotoResetPassword(view.context() as Activity, view.getPhoneNum(), view.getVerifyCode())
            }
        }
    }
}
