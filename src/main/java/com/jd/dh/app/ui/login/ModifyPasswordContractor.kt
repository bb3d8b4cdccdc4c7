/*
 * Defines the change-password view contract and a presenter that validates the new password pair,
 * sends the old and new passwords to the repository and reports the result to the view. submit
 * runs isAvailable first, then onStartModifyPwd, then the request. gotoFindPwd opens the
 * forget-password page and closes the current one.
 */
package com.jd.dh.app.ui.login

import com.jd.dh.app.Navigater
import com.jd.dh.app.api.BaseNoDataResponse
import com.jd.dh.app.ui.login.api.LoginRepository
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.mvp.BaseActivityMvpView
import com.jd.dh.base.mvp.BaseActivityPresenter
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.isPwdValid
import com.jd.yz.R

class ModifyPasswordContractor {
    interface View : BaseActivityMvpView {
        fun getNewPwd(): String
        fun getNewPwdAgain(): String
        fun getOldPwd(): String
        fun onStartModifyPwd()
        fun onModifyPasswordFinish(success: Boolean, errInfo: String? = null)
    }

    class Presenter(view: View) : BaseActivityPresenter<View>(view) {
        @JvmField
        var loginRepository: LoginRepository = LoginRepository()

        fun submit() {
            // Every failed check already shows its own toast, so a false result just returns
            // without opening the loading dialog.
            if (!isAvailable()) return
            val view = view() ?: return
            val newPwd = view.getNewPwd()
            val oldPwd = view.getOldPwd()
            view.onStartModifyPwd()

            // Only the old and new values are sent. The repeated entry serves only the equality
            // check, and the old password is not checked locally.
            val subscription =
                    loginRepository.modifyPassword(oldPwd, newPwd)?.
                            subscribe(object : YzDefaultErrorHandlerSubscriber<BaseNoDataResponse?>() {

                                // Failure passes no errInfo, so the view falls back to its own
                                // message.
                                override fun onErrorCompleted() {
                                    view()?.onModifyPasswordFinish(false)
                                }

                                override fun onNext(t: BaseNoDataResponse?) {
                                    view()?.onModifyPasswordFinish(true)

                                }

                            })
            addDisposable(subscription)
        }

        fun gotoFindPwd() {
            val view = view() ?: return
            view.context()?.let {
                Navigater.gotoForgetPassword(it)
                // The current activity is finished after the forget-password page is launched, so
                // going back from there skips this screen.
                view()?.context()?.finish()
            }
        }


        private fun isAvailable(): Boolean {
            val view = view() ?: return false
            val newPwd = view.getNewPwd()
            val newPwdAgain = view.getNewPwdAgain()
            // Checks run in order and stop at the first failure: blank pair, mismatch, format,
            // then network. For example, "abc123" and "abc124" pass the blank check but fail
            // allEquals, so pwd_not_same is shown.
            if (ViewHelper.allBlank(newPwd, newPwdAgain)) {//密码不能为空
                view.toast(R.string.pls_input_valid_pwd)
                return false
            }
            //新密码两次输入不一致
            if (!ViewHelper.allEquals(newPwd, newPwdAgain)) {
                view.toast(R.string.pwd_not_same)
                return false
            }
            //密码格式不对
            if (!newPwd.isPwdValid()) {
                view.toast(R.string.pwd_format_wrong)
                return false
            }
            //检查网络
            if (!view.checkNetwork(R.string.jd_health_network_error)) {
                return false
            }
            return true
        }
    }
}
