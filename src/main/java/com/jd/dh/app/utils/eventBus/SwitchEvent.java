package com.jd.dh.app.utils.eventBus;

/**
 * Switch the main screen to a tab, and the inquiry tab to one of its pages.
 */
public class SwitchEvent {
    public int mainTabId;
    public int inquireTabId;
}
