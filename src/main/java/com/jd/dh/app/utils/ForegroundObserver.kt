/*
 * Reports app-level foreground, background and exit transitions by counting started activities in
 * one lifecycle callback registered on the Application. The listener methods all default to empty,
 * so callers override only what they need; the open adapter class gives Java callers the same.
 * Each observe call registers another callback with its own counter, so calling it twice reports
 * each transition twice.
 */
package com.jd.dh.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.jvm.JvmStatic

object ForegroundObserver {
    interface ForegroundStatusChangeListener {
        fun onForeground() {}
        fun onBackground() {}
        fun onExit() {}
    }

    open class ForegroundStatusChangeListenerAdapter : ForegroundStatusChangeListener

    @JvmStatic
    fun observe(app: Application, listener: ForegroundStatusChangeListener?) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Counts activities that are started and not yet stopped.
            private var resumeActivityCount = 0

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity?) {
                // Going from 0 to 1 means the first visible activity appeared, so the app came to
                // the foreground.
                if (resumeActivityCount == 0) {
                    listener?.onForeground()
                    Logger.d("app onForeground")
                }
                resumeActivityCount++
            }

            override fun onActivityResumed(activity: Activity?) {

            }

            override fun onActivityPaused(activity: Activity?) {

            }

            override fun onActivityStopped(activity: Activity?) {
                // A null activity is skipped without changing the count.
                val context = activity ?: return
                resumeActivityCount--
                if (resumeActivityCount == 0) {
                    if (context.isFinishing) {
                        listener?.onExit()
                        Logger.d("app onExit")
                    } else {
                        listener?.onBackground()
                        Logger.d("app onBackground")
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
