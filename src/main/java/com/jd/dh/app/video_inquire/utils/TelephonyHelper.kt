/*
 * Fans out phone call-state changes from the system telephony service to registered CallListener
 * objects, which are held only through weak references. One lazily created PhoneStateListener maps
 * the idle, ringing and off-hook states to onPhoneHungUp, onPhoneRing and onPhoneTalk on each
 * listener that is still reachable. startListen registers an optional listener and subscribes that
 * shared PhoneStateListener to call-state events. stopListen unsubscribes it, but only once it has
 * been created. The listener list is shared state: addListener and removeListener change it, and
 * every callback reads it.
 */
package com.jd.dh.app.video_inquire.utils

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.jd.dh.app.video_inquire.core.VideoInquiry
import java.lang.ref.WeakReference

/**
 * 文件描述：TelephonyHelper
 */
object TelephonyHelper {

    /**
     * The empty default bodies let an implementer override only the call states it cares about.
     */
    interface CallListener {
        fun onPhoneRing() {

        }

        fun onPhoneHungUp() {

        }

        fun onPhoneTalk() {

        }
    }

    /**
     * Set inside the lazy initializer, so it turns true only when phoneStateListener has actually
     * been built.
     */
    private var phoneStateListenerInited = false

    /**
     * Weak references mean registration does not keep a listener alive. Cleared entries stay in
     * the list until removeListener purges them.
     */
    private val listenerList = ArrayList<WeakReference<CallListener?>>()

    private val phoneStateListener by lazy {
        phoneStateListenerInited = true
        object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String) {
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        listenerList.forEach {
                            it.get()?.onPhoneHungUp()
                        }
                    }
                    TelephonyManager.CALL_STATE_RINGING -> {
                        listenerList.forEach {
                            it.get()?.onPhoneRing()
                        }
                    }
                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        listenerList.forEach {
                            it.get()?.onPhoneTalk()
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber)
            }
        }
    }

    /**
     * 开启监听
     */
    fun startListen(listener: CallListener? = null) {
        addListener(listener)
        val context = VideoInquiry.context()
        (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.apply {
            // Any exception thrown by listen is printed and swallowed, so the caller gets no sign
            // that the subscription failed.
            try {
                listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 关闭监听
     */
    fun stopListen() {
        // Reading phoneStateListener here would build it just to unregister it. The flag also
        // stays false when startListen found no context or TelephonyManager, because the lazy
        // value is only touched inside apply.
        if (!phoneStateListenerInited) {
            return
        }
        val context = VideoInquiry.context()
        (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.apply {
            try {
                listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 增加监听器
     */
    fun addListener(listener: CallListener?) {
        if (listener != null) {
            // Duplicates are detected by comparing referents. A cleared reference never matches
            // the non-null listener, so it cannot block a new registration.
            val isExist = listenerList.any {
                it.get() == listener
            }
            if (!isExist) {
                listenerList.add(WeakReference(listener))
            }
        }
    }

    /**
     * 移除监听器
     */
    fun removeListener(listener: CallListener) {
        // Besides the given listener, every entry whose referent has already been collected is
        // dropped in the same pass.
        listenerList.removeAll {
            it.get() == null || it.get() == listener
        }
    }
}
