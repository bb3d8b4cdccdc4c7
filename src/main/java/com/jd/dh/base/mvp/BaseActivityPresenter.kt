/*
 * Gathers a presenter's Rx subscriptions into one lazily built CompositeSubscription and
 * unsubscribes all of them when the presenter detaches.
 */
package com.jd.dh.base.mvp

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * @desc Base Presenter for BaseActivity
 */
open class BaseActivityPresenter<out V : BaseActivityMvpView>(v: V) : BasePresenter<V>(v) {

    private val mDisposable by lazy {
        CompositeSubscription()
    }

    fun addDisposable(disposable: Subscription?) {
        // Null subscriptions are skipped.
        if (disposable != null)
            mDisposable.add(disposable)
    }

    override fun onDetach() {
        mDisposable.unsubscribe()
    }
}
