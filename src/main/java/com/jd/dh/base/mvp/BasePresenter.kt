/*
 * Holds the view only weakly, so a presenter never keeps it alive; attached simply means the
 * reference still resolves.
 */
package com.jd.dh.base.mvp

import de.greenrobot.event.EventBus

import java.lang.ref.WeakReference

open class BasePresenter<out V : IMvpView>(view: V) {

    private val weakView: WeakReference<V> = WeakReference(view)

    open fun view(): V? {
        return weakView.get()
    }

    val isAttached: Boolean
        get() = view() != null

    val isDetached: Boolean
        get() = view() == null

    fun detach() {
        if (isDetached) return
        val presenterInstance = view()
        // Clearing first makes a repeat detach return early, so release and onDetach run once.
        weakView.clear()
        presenterInstance?.release()
        onDetach()
    }

    open fun onDetach() {
        // can be override
    }

    fun sendEvent(ev: Any) {
        EventBus.getDefault().post(ev)
    }
}
