/*
 * Defines the login screen's view contract and a presenter that reads the account and password
 * from the view, runs the repository login, stores the session on success and reports the outcome
 * back. The other presenter methods open protocol and password pages from the view's context.
 */
package com.jd.dh.app.ui.login

import com.jd.dh.app.Navigater
import com.jd.dh.app.ui.login.api.LoginRepository
import com.jd.dh.app.ui.login.api.UserInfo
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.mvp.BaseActivityPresenter

class LoginContractor {
    interface View : IVerifyCodeView {
        val account: String
        val pwd: String
        fun onStartLogin()
        fun onLoginByAccountFinish(success: Boolean, errInfo: String? = null)
    }

    /**
     * View is a BaseActivityMvpView through IVerifyCodeView.
     */
    open class Presenter(view: View) : BaseActivityPresenter<View>(view) {
        /**
         * This field is mutable and nullable. If it is null, loginByAccount still calls
         * onStartLogin but sends no request, so onLoginByAccountFinish is never called.
         */
        @JvmField
        var loginRepository: LoginRepository? = LoginRepository()

        /**
         * 帐号登录
         */
        fun login() {
            loginByAccount()
        }

        private fun loginByAccount() {
            // The account and password are read once, before onStartLogin, and the same account
            // value is later stored by onNext.
            val view = view() ?: return
            val account = view.account
            val pwd = view.pwd
            view.onStartLogin()

            // Each callback calls view() again instead of using the captured view, since the view
            // may be gone when the response arrives.
            val subscription = loginRepository?.loginByAccount(account, pwd)?.subscribe(object : YzDefaultErrorHandlerSubscriber<UserInfo?>() {
                override fun onErrorCompleted() {
                    view()?.onLoginByAccountFinish(false)
                }

                override fun onNext(response: UserInfo?) {
                    // The last account is recorded before LoginSession.login, and only then is the
                    // view told about success.
                    LoginSession.setLastLoginAccount(account)
                    LoginSession.login(response)
                    view()?.onLoginByAccountFinish(true)
                }

            })
            // The subscription, which is null when the repository is null, goes to the base
            // presenter's addDisposable.
            addDisposable(subscription)
        }


        /**
         * Each navigation method does nothing when either the view or its context is null.
         */
        fun gotoUserProtocol() {
            val view = view() ?: return
            val activity = view.context() ?: return
            Navigater.gotoUserProtocol(activity)
        }

        fun gotoPrivicyProtocol() {
            val view = view() ?: return
            val activity = view.context() ?: return
            Navigater.gotoPrivacyPolicy(activity)
        }

        fun forgetPassword() {
            val view = view() ?: return
            val activity = view.context() ?: return
            Navigater.gotoForgetPassword(activity)
        }
    }

}
