/*
 * Hosts the change-password screen. It wires three password fields with visibility toggles, keeps
 * the submit button enabled only while all three hold non-blank text, and forwards submit and
 * find-password taps to the presenter. The presenter reads the entered values through the getters
 * and drives the loading dialog, the result toast and the closing of the screen through the two
 * callbacks.
 */
package com.jd.dh.app.ui.login

import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding.widget.RxTextView
import com.jd.dh.base.mvp.BaseMvpActivity
import com.jd.dh.base.utils.ViewHelper
import com.jd.dh.base.utils.bindTogglePwdVisibility
import com.jd.dh.base.utils.enableAndAlpha
import com.jd.dh.base.utils.finishActivityOnClick
import com.jd.dh.base.utils.pureContent
import com.jd.yz.R
import kotlinx.android.synthetic.main.activity_modify_pwd.*
import rx.Observable
import rx.functions.Func3

class ModifyPasswordActivity : BaseMvpActivity<ModifyPasswordContractor.Presenter, ModifyPasswordContractor.View>(), ModifyPasswordContractor.View {

    override fun useDark(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pwd
    }

    override fun generatePresenter(): ModifyPasswordContractor.Presenter? {
        return ModifyPasswordContractor.Presenter(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setLeftBtnDefaultListener()
        ivBack.finishActivityOnClick()
        ivNewPasswordVisibility.bindTogglePwdVisibility(etNewPassword)
        ivPasswordVisibilityAgain.bindTogglePwdVisibility(etNewPasswordAgain)
        ivOldPasswordVisibility.bindTogglePwdVisibility(etOldPassword)
        // combineLatest emits only after each of the three text streams has emitted.
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // at once. The Func3 ignores its arguments and re-reads the three EditTexts through
        // ViewHelper.
        val observer = Observable.combineLatest(RxTextView.textChanges(etNewPassword),
                RxTextView.textChanges(etNewPasswordAgain),
                RxTextView.textChanges(etOldPassword),
                object : Func3<CharSequence, CharSequence, CharSequence, Boolean> {
                    override fun call(t1: CharSequence?, t2: CharSequence?, t3: CharSequence?): Boolean {
                        return ViewHelper.allNotBlank(etNewPassword, etNewPasswordAgain, etOldPassword)
                    }
                })
                .subscribe { enable -> tvSubmit.enableAndAlpha(enable) }
        // This registers the text-watching subscription with the activity's disposables, alongside
        // the presenter's requests.
        addDisposable(observer)
        tvSubmit.setOnClickListener(View.OnClickListener { hostPresenter?.submit() })
        tvFindPwd.setOnClickListener(View.OnClickListener { hostPresenter?.gotoFindPwd() })
    }

    /**
     * The presenter validates and sends the pureContent values, not the raw field text.
     */
    override fun getNewPwd(): String = etNewPassword.pureContent()

    override fun getNewPwdAgain(): String = etNewPasswordAgain.pureContent()

    override fun getOldPwd(): String = etOldPassword.pureContent()

    override fun onStartModifyPwd() {
        showLoadingDialog(false)
    }

    /**
     * This dismisses the dialog opened by onStartModifyPwd. The presenter reports failure without
     * errInfo, so the fixed fallback message is what appears. Success closes the screen after the
     * toast.
     */
    override fun onModifyPasswordFinish(success: Boolean, errInfo: String?) {
        dismissLoadingDialog()
        if (success) {
            toast(R.string.pwd_setting_success)
            finish()

        } else {
            toast(errInfo ?: "修改密码失败")
        }
    }
}
