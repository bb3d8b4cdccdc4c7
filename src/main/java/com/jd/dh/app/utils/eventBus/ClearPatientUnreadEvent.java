package com.jd.dh.app.utils.eventBus;

/**
 * The unread messages of the patient's session (sid) were read.
 */
public class ClearPatientUnreadEvent {
    public final String sid;

    public ClearPatientUnreadEvent(String sid) {
        this.sid = sid;
    }
}
