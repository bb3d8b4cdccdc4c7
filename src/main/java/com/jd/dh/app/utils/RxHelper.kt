/*
 * RxJava 1 helpers for a per-second countdown stream and for unsubscribing that accepts null.
 */
package com.jd.dh.app.utils

import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object RxHelper {
    /**
     * 倒计时
     * @param seconds Int 倒计时时间(秒)
     * @return Observable<Int> 输出倒计时数字
     */
    fun countDownBySecond(seconds: Int): Observable<Int> = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
            .map { seconds - it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * A null or already unsubscribed subscription is left alone.
     */
    @JvmStatic
    fun dispose(disposable: Subscription?) {
        disposable ?: return
        if (!disposable.isUnsubscribed) {
            disposable.unsubscribe()
        }
    }

    /**
     * A null subscription counts as disposed.
     */
    @JvmStatic
    fun isDisposed(disposable: Subscription?) = disposable == null || disposable.isUnsubscribed
}
