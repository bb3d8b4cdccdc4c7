/*
 * Watches every activity's lifecycle to tell weakly held listeners when the app moves to the
 * background, returns to the foreground, or has no created activities left. Counts and the current
 * activity change only after registerActivityLifecycleCallbacks has been given the Application.
 * Listeners sit in a copy-on-write set, so notifying them can overlap with adding or removing
 * them. Collected listeners are skipped and are evicted on the next register or unregister. It
 * also keeps a weak handle to the last resumed activity and a map of activities keyed by name that
 * can be finished by name.
 */
package com.jd.dh.app.video_inquire.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

object ActivityManagerUtil {

    private const val TAG = "ActivityManagerUtil"

    /**
     * Counts activities between onActivityStarted and onActivityStopped, not between resume and
     * pause.
     */
    private var resumedActivityCount = 0
    /**
     * Stays false until the first stop, so the app's first launch does not fire onForeground.
     */
    private var everStopped = false

    private var activeActivityCount = 0
    /**
     * Counts created activities that are not yet destroyed.
     */
    private var createdCount = 0

    /**
     * Keyed by simple class name, so two instances of one activity class share a single entry.
     */
    @JvmStatic
    var mMapActivities: HashMap<String, WeakReference<Activity>> = hashMapOf()

    private var foregroundStatusChangeListenerSet: CopyOnWriteArraySet<WeakReference<ForegroundStatusChangeListener>> = CopyOnWriteArraySet()

    /**
     * Held weakly so a destroyed activity can be collected, after which getCurrentActivity returns
     * null.
     */
    private var currentActivityReference: WeakReference<Activity>? = null

    @JvmStatic
    fun registerActivityLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                createdCount++
            }

            override fun onActivityStarted(activity: Activity) {
                Log.d(TAG, ">>>>> onActivityStarted")
                // Example: one activity stops, so the count is 0 and everStopped is true; the next
                // start fires onForeground before the count goes back to 1.
                if (resumedActivityCount == 0 && everStopped) {
                    Log.d(TAG, ">>>>> onForeground")
                    for (item in foregroundStatusChangeListenerSet) {
                        item.get()?.onForeground()
                    }
                }
                resumedActivityCount++
            }

            override fun onActivityResumed(activity: Activity) {
                setCurrentActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                everStopped = true
                // Decrementing first lets the check see the count after this stop; background is
                // reported only when the last started activity stops without finishing.
                resumedActivityCount--
                activeActivityCount--

                if (resumedActivityCount == 0 && !activity.isFinishing) {
                    Log.d(TAG, ">>>>> onActivityStopped and onBackground")
                    for (item in foregroundStatusChangeListenerSet) {
                        item.get()?.onBackground()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                createdCount--
                Log.d(TAG, ">>>>>onActivityDestroyed, ${activity.javaClass.simpleName}")
                // Removal goes by simple class name, so it drops whatever entry is stored under
                // that name.
                mMapActivities.remove(activity.javaClass.simpleName)
                // For example, two activities created and both destroyed bring the count back to
                // 0, and onExit fires.
                if (createdCount == 0) {
                    Log.d(TAG, ">>>>> onActivityStopped and onExit")
                    for (item in foregroundStatusChangeListenerSet) {
                        item.get()?.onExit()
                    }
                }
            }
        })
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? {
        return currentActivityReference?.get()
    }

    @JvmStatic
    fun setCurrentActivity(activity: Activity) {
        currentActivityReference = WeakReference(activity)
    }

    @JvmStatic
    fun finishStackActivityByName(activityName: String) {
        // Only an exact key match whose activity is still referenced gets finished; an unknown
        // name does nothing.
        mMapActivities.forEach {
            if (it.key == activityName) {
                it.value?.get()?.finish()
            }
        }
    }

    private fun evictInvalidListeners() {
        // Drops entries whose listener was collected or cleared by unregister.
        // CopyOnWriteArraySet's iterator cannot remove, so the stale entries are removed by value.
        foregroundStatusChangeListenerSet.removeAll(foregroundStatusChangeListenerSet.filter { it.get() == null })
    }

    /**
     * app前后台切换监听器
     */
    interface ForegroundStatusChangeListener {
        /**
         * App回到前台
         */
        fun onForeground() {}

        /**
         * App退到后台
         */
        fun onBackground() {}

        /**
         * App退出
         */
        fun onExit() {}
    }

    /**
     * 注册app前后台切换监听器
     */
    fun registerForegroundStatusChangeListener(listener: ForegroundStatusChangeListener) {
        // WeakReference compares by identity, so registering the same listener twice stores two
        // entries, and it is notified twice.
        evictInvalidListeners()
        foregroundStatusChangeListenerSet.add(WeakReference(listener))
    }

    /**
     * 取消注册app前后台切换监听器
     */
    fun unregisterForegroundStatusChangeListener(listener: ForegroundStatusChangeListener) {
        // Clears the reference, then evicts cleared and collected entries from the set.
        foregroundStatusChangeListenerSet.forEach {
            // Matches by equals, so every entry holding this listener is cleared, duplicates
            // included.
            if (it.get() == listener) {
                it.clear()
            }
        }
        evictInvalidListeners()
    }
}
