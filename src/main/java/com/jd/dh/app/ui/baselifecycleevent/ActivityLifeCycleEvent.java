package com.jd.dh.app.ui.baselifecycleevent;

/**
 * The lifecycle steps of an activity, for ending subscriptions at one of them.
 */
public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
