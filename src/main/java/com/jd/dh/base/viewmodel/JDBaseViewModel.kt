/*
 * Base ViewModel that publishes loading and toast events as LiveData for screens to observe, and
 * gathers Rx subscriptions so they are all unsubscribed together when the ViewModel is cleared.
 * postValue lets these methods be called from any thread, with observers receiving the value on
 * the main thread.
 */
package com.jd.dh.base.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import rx.Subscription
import rx.subscriptions.CompositeSubscription

abstract class JDBaseViewModel : ViewModel() {

    val loading: MutableLiveData<String> = MutableLiveData()

    private val mDisposable: CompositeSubscription = CompositeSubscription()

    val toast: MutableLiveData<Any> = MutableLiveData()

    fun showLoading(msg: String?) {
        loading.postValue(msg)
    }

    fun dismissLoading() {
        // Posting null is how dismissal is told apart from the message text passed to showLoading.
        loading.postValue(null)
    }

    fun showToast(any: Any) {
        toast.postValue(any)
    }

    protected open fun addDisposable(disposable: Subscription?) {
        mDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        Log.e("gt","清除rxjava任务")
        // Once the composite is unsubscribed, any subscription later passed to addDisposable is
        // unsubscribed right away.
        mDisposable.unsubscribe()
    }
}
