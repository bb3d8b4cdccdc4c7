/*
 * Keeps one process-wide flag in step with the chat screen. The flag turns true when an activity
 * whose class simple name is ChattingActivity resumes and false when such an activity pauses, and
 * other code reads the public static field. The other callbacks do nothing.
 */
package com.jd.andcomm.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the chat screen is in the foreground (pushes for it are then not shown).
 */
public class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Compared with getSimpleName, so the package is ignored and a subclass under another simple
     * name does not count.
     */
    private static final String CHATTING_ACTIVITY = "ChattingActivity";

    public static boolean chattingActivityForeground = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (CHATTING_ACTIVITY.equals(activity.getClass().getSimpleName())) {
            chattingActivityForeground = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (CHATTING_ACTIVITY.equals(activity.getClass().getSimpleName())) {
            chattingActivityForeground = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
