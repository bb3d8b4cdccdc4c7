package com.jd.dh.base.mvp

import android.app.Activity
import android.widget.TextView

/**
 * The view side of a [BaseActivityPresenter]: an activity with a loading dialog, toasts and a
 * network check.
 */
interface BaseActivityMvpView : IMvpView {
    fun getTitleTv(): TextView?

    fun context(): Activity

    fun showLoadingDialog(cancelAble: Boolean)

    fun dismissLoadingDialog()

    fun toast(text: String)

    fun toast(textResId: Int)

    fun checkNetwork(toastText: Int): Boolean

    fun checkNetwork(toastText: String?): Boolean
}
