/*
 * Title-bar variant of the MVP base activity: it creates the presenter via generatePresenter in
 * beforeInitViews, and on destroy first dismisses any loading dialog, then detaches the presenter.
 * It also offers a single loading dialog, UI-thread toasts, a network check and title setters that
 * act only when getTitleTv returns a view.
 */
package com.jd.dh.base.mvp

import android.app.Dialog
import android.widget.TextView

import com.jd.dh.base.ui.activity.BaseTitleActivity
import com.jd.dh.base.utils.NetworkUtils
import com.jd.dh.base.utils.ToastUtil
import com.jd.yz.R

abstract class BaseTitleMvpActivity<P : BaseActivityPresenter<V>, V : BaseActivityMvpView> : BaseTitleActivity(), BaseActivityMvpView {

    var hostPresenter: P? = null

    override fun beforeInitViews() {
        super.beforeInitViews()
        hostPresenter = generatePresenter()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its activity's window.
        dismissLoadingDialog()
        super.onDestroy()
        hostPresenter?.detach()
    }

    override fun getTitleTv(): TextView? {
        return null
    }

    abstract fun generatePresenter(): P?

    override fun context(): BaseTitleMvpActivity<P, V> {
        return this
    }

    private var mDialog: Dialog? = null

    override fun showLoadingDialog(cancelAble: Boolean) {
        if (isFinishing) return
        // Returns without building a new dialog while one is showing.
        if (mDialog?.isShowing == true) return
        mDialog = Dialog(this, R.style.CustomProgressDialog)
        mDialog!!.setCanceledOnTouchOutside(cancelAble)
        mDialog!!.setCancelable(cancelAble)
        mDialog!!.setContentView(R.layout.dialog_custom_load)
        mDialog!!.show()
    }

    override fun dismissLoadingDialog() {
        if (mDialog?.isShowing == true) {
            mDialog!!.dismiss()
        }
        mDialog = null
    }

    fun setLeftBtnDefaultListener() {
        // not implemented
    }

    override fun toast(text: String) {
        runOnUiThread {
            ToastUtil.show(text)
        }
    }

    override fun toast(textResId: Int) {
        toast(getString(textResId))
    }

    fun setActivityTitle(title: String) {
        getTitleTv()?.text = title
    }

    fun setActivityTitle(titleResId: Int) {
        getTitleTv()?.setText(titleResId)
    }

    override fun checkNetwork(toastText: Int): Boolean {
        // Resource id 0 becomes an empty string, which the overload below treats as no message,
        // e.g. checkNetwork(0) just returns the availability.
        return checkNetwork(if (toastText != 0) getString(toastText) else "")
    }

    override fun checkNetwork(toastText: String?): Boolean {
        val result = NetworkUtils.isNetworkAvailable(this)
        if (!result) {
            // Null or blank text skips the toast; the result is returned either way.
            if (!toastText.isNullOrBlank()) toast(toastText.orEmpty())
        }
        return result
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun release() {
        // not implemented
    }
}
