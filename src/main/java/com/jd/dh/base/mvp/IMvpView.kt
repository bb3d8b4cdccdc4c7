package com.jd.dh.base.mvp

/**
 * The view side of a [BasePresenter]; release is called when the presenter detaches.
 */
interface IMvpView {
    fun release()
}
