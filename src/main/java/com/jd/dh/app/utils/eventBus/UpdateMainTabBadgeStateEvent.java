package com.jd.dh.app.utils.eventBus;

/**
 * Show (state 1) or hide (state 0) the badge of the main tab at index.
 */
public class UpdateMainTabBadgeStateEvent {
    public final int state;
    public final int index;

    public UpdateMainTabBadgeStateEvent(int state, int index) {
        this.state = state;
        this.index = index;
    }
}
