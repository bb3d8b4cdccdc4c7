/*
 * Stores subscriptions under string tags so a caller can cancel a whole group with dispose(tag);
 * null or already unsubscribed ones are never stored. It also builds once-per-second timers that
 * tick on the io scheduler and deliver on the main thread, plus a deferred wrapper for a Callable.
 */
package com.jd.dh.app.video_inquire.utils

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object RxHelper {

    /**
     * Insertion-ordered map from tag to the subscriptions added under it.
     */
    private val subscriptionMap: MutableMap<String, MutableList<Subscription>> = LinkedHashMap()

    fun addSubscription(tag: String, subscription: Subscription?) {
        if (isDisposed(subscription)) {
            return
        }
        var list = subscriptionMap[tag]
        if (list == null) {
            list = ArrayList()
            subscriptionMap[tag] = list
        }
        // isDisposed returned early for null, so the assertion here cannot throw.
        list.add(subscription!!)
    }

    fun dispose(tag: String) {
        // The tag is removed before unsubscribing, so a later add under the same tag starts a new
        // list.
        subscriptionMap.remove(tag)?.forEach {
            dispose(it)
        }
    }

    /**
     * 根据自然秒提供给定数量的倒计时
     */
    fun countDownBySecond(seconds: Int): Observable<Int> {
        // For seconds=3, take(4) lets ticks 0..3 through, emitting 3,2,1,0 one second apart,
        // starting one second after subscribe.
        return Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io()).take(seconds + 1)
                .map {
                    seconds - it.toInt()
                }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 根据给定自然秒执行一次任务
     */
    fun delayTaskBySecond(seconds: Long): Observable<Long> {
        // Emits a single 0L after the delay; with no scheduler given, RxJava uses the computation
        // scheduler.
        return Observable.timer(seconds, TimeUnit.SECONDS)
    }

    /**
     * 根据自然秒提供对应次数的时钟事件
     * limit <= 0 时，永真时钟 == 不会结束
     */
    @JvmStatic
    fun tickBySecond(limit: Int = -1): Observable<Int> {
        val origin = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
        // limit=3 emits 1,2,3 and completes; zero or negative never ends.
        val countDownRes = if (limit > 0) origin.take(limit) else origin

        return countDownRes.map {
            it.toInt() + 1
        }.observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun dispose(vararg subscription: Subscription?) {
        // Null entries are skipped by the safe call.
        subscription.forEach {
            if (!isDisposed(it)) {
                it?.unsubscribe()
            }
        }
    }

    @JvmStatic
    fun dispose(subscription: Subscription?) {
        if (subscription == null) {
            return
        }
        if (!isDisposed(subscription)) {
            subscription.unsubscribe()
        }
    }

    @JvmStatic
    fun isDisposed(subscription: Subscription?): Boolean {
        return subscription == null || subscription.isUnsubscribed
    }

    /**
     * 延迟调用
     */
    @JvmStatic
    fun <T> fromCallable(callable: Callable<T>): Observable<T> {
        // The callable runs on each subscription, not when the Observable is built, and its
        // exceptions reach onError.
        return Observable.defer {
            try {
                val result = callable.call()
                Observable.just(result)
            } catch (e: Exception) {
                Observable.error<T>(e)
            }
        }
    }
}
