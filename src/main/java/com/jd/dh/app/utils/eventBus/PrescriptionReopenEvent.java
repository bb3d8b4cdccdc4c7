package com.jd.dh.app.utils.eventBus;

/**
 * Reopen the prescription rxId for editing.
 */
public class PrescriptionReopenEvent {
    public final long rxId;

    public PrescriptionReopenEvent(long rxId) {
        this.rxId = rxId;
    }
}
