/*
 * Tracks whether the app has any started activity by counting starts and stops through activity
 * lifecycle callbacks. When the count goes from zero to one, it sets isAppForeground and reports
 * onForeground. When the count returns to zero, it clears the flag and reports onExit or
 * onBackground. isAppForeground is shared by every registration, while each observe call keeps its
 * own counter.
 */
package com.jd.andcomm.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ForegroundObserver {
    /**
     * 应用前后台的状态监听
     */
    interface ForegroundStatusChangeListener {

        /**
         * Called when an activity starts while the count is zero; like the other two methods, its
         * default does nothing, so implementers override only the events they need.
         */
        fun onForeground() {

        }

        /**
         * 应用退入到后台
         */
        fun onBackground() {

        }

        fun onExit(){

        }
    }

    var isAppForeground = false

    open class ForegroundStatusChangeListenerAdapter : ForegroundStatusChangeListener
    @JvmStatic
    fun observe(app: Application, listener: ForegroundStatusChangeListener?) {
        app.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    // Despite its name, this counts started activities: onActivityStarted raises
                    // it and onActivityStopped lowers it. For example, A starts (1, foreground
                    // reported), B starts (2), A stops (1, nothing reported), B stops (0,
                    // background reported).
                    private var resumeActivityCount = 0

                    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                    }

                    override fun onActivityStarted(activity: Activity?) {
                        if (resumeActivityCount == 0) {
                            // 从后台到应用内
                            isAppForeground = true
                            listener?.onForeground()
                        }
                        resumeActivityCount++
                    }

                    override fun onActivityResumed(activity: Activity?) {
                    }

                    override fun onActivityPaused(activity: Activity?) {
                    }

                    override fun onActivityStopped(activity: Activity?) {
                        // The decrement sits inside the null check, so a stop event with a null
                        // activity leaves the count unchanged.
                        activity?.let {
                            resumeActivityCount--
                            if (resumeActivityCount == 0) {
                                // 表示界面退到后台
                                isAppForeground = false
                                // The last activity to stop decides the event: if it is finishing,
                                // the app is treated as exiting rather than backgrounded.
                                if (it.isFinishing) {
                                    listener?.onExit()
                                } else {
                                    listener?.onBackground()
                                }

                            }
                        }
                    }

                    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
                    }

                    override fun onActivityDestroyed(activity: Activity?) {
                    }
                })
    }
}
