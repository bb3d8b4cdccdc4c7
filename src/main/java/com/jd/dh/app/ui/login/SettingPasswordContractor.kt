/*
 * Defines the contract for a password-reset screen: the View supplies the phone number,
 * verification code and the new password typed twice, and receives start and finish callbacks,
 * while the Presenter drives the work. submit checks the input and the network, calls the reset
 * endpoint through loginRepository, and on success unbinds push, sends a logout message, and
 * clears the login session and the IM session before reporting success. A failed request reports
 * false through onSettingPasswordFinish. gotoLogin is a separate step that the view calls to open
 * the login screen.
 */
package com.jd.dh.app.ui.login

import android.content.Context
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.BaseNoDataResponse
import com.jd.dh.app.ui.login.api.LoginRepository
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.mvp.BaseActivityMvpView
import com.jd.dh.base.mvp.BaseActivityPresenter
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.isPwdValid
import com.jd.push.lib.MixPushManager
import com.jd.yz.R
import jd.cdyjy.inquire.util.IMUtils
import jd.cdyjy.inquire.util.QiPaFactory
import rx.Subscription

class SettingPasswordContractor {
    interface View : BaseActivityMvpView {
        val phoneNum: String
        fun getNewPwd(): String
        val verifyCode: String
        fun getNewPwdAgain(): String
        /**
         * Has an empty default body, so a view only overrides it if it wants to react when the
         * request starts.
         */
        fun onStartSettingPwd() {

        }
        /**
         * 设置密码完成
         * @param success 是否设置成功
         * @param errInfo String? 错误信息
         */
        fun onSettingPasswordFinish(success: Boolean, errInfo: String? = null) {}
    }

    class Presenter(view: View) : BaseActivityPresenter<View>(view) {
        /**
         * Exposed as a plain field and held in a var, so the repository instance can be swapped
         * out.
         */
        @JvmField
        var loginRepository = LoginRepository()

        // 提交流程：
        // 1. 检查输入项以及网络
        // 2. 调用重置密码接口
        // 3. 成功后解绑推送、退出 IM 并退出登录
        fun submit() {
            setPassword()
        }

        private fun setPassword() {
            // Validation runs before any view values are read, so invalid input never reaches the
            // network call.
            if (!isAvailable()) return
            view()?.run {
                val newPwd = getNewPwd()
                val phoneNum = this.phoneNum
                val verifyCode = this.verifyCode

                onStartSettingPwd()
                // The subscription is registered through addDisposable; resetPassword may return
                // null, in which case subscribe is skipped.
                addDisposable(loginRepository.resetPassword(phoneNum, verifyCode, newPwd)?.subscribe(object : YzDefaultErrorHandlerSubscriber<BaseNoDataResponse>() {
                    override fun onNext(t: BaseNoDataResponse?) {
                        // All logout steps need a context; if the view is gone by the time the
                        // response arrives, none of them run and no finish callback fires.
                        view()?.context()?.run {
                            // The push client is unbound using the lowercased login pin, and this
                            // happens before LoginSession.logout clears the session.
                            MixPushManager.unBindClientId(this,
                                LoginSession.getPin().toLowerCase()
                            )
                            QiPaFactory.sendLogoutMsg()
                            LoginSession.logout()
                            IMUtils.logout()
                            view()?.onSettingPasswordFinish(true)
                        }
                    }

                    // This is the failure path of the base subscriber; it only tells the view that
                    // the reset did not succeed.
                    override fun onErrorCompleted() {
                        view()?.onSettingPasswordFinish(false)
                    }
                }))
            }
        }

        fun gotoLogin(){
            view()?.run {
                context()?.run {
                    Navigater.gotoLogin(this)
                }
            }
        }

        /**
         * The checks run in order and stop at the first failure, showing one toast; for example,
         * "abc123" with "abc124" passes the blank check but fails at pwd_not_same, so the network
         * is never checked.
         */
        private fun isAvailable(): Boolean {
            view()?.run {
                val newPwd = getNewPwd()
                val newPwdAgain = getNewPwdAgain()
                if (ViewHelper.allBlank(newPwd, newPwdAgain)) {
                    toast(R.string.pls_input_valid_pwd)
                    return false
                }

                if (!ViewHelper.allEquals(newPwd, newPwdAgain)) {
                    toast(R.string.pwd_not_same)
                    return false
                }

                if (!newPwd.isPwdValid()) {
                    toast(R.string.pwd_format_wrong)
                    return false
                }

                if (!checkNetwork(R.string.jd_health_network_error)) {
                    return false
                }
                return true
            }

            // Reached only when there is no view, in which case submission is refused.
            return false
        }
    }
}
