@file:JvmName("RxHelperKt")

package com.jd.dh.app.video_inquire.utils

import android.util.Log

import rx.Observable

/**
 * Errors are logged instead of reaching the default error handler. A null receiver does nothing.
 */
fun <T> Observable<T>?.subscribeAndEatException() {
    this?.subscribe(
        { },
        { e -> Log.e("Observable", "exception occurs!!", e) }
    )
}
