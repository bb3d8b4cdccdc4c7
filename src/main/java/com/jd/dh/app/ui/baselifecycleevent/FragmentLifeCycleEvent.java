package com.jd.dh.app.ui.baselifecycleevent;

/**
 * The lifecycle steps of a fragment, for ending subscriptions at one of them.
 */
public enum FragmentLifeCycleEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
