@file:JvmName("RxHelperKt")

package com.jd.dh.app.video_inquire.utils

import android.util.Log

import rx.Observable

/**
 * Errors are logged instead of reaching the default error handler. A null observable does nothing.
 */
fun <T> subscribeAndEatException(observable: Observable<T>?) {
    observable?.subscribe(
        { },
        { e -> Log.e("Observable", "exception occurs!!", e) }
    )
}
