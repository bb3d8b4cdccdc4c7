/*
 * Immutable event whose only payload is the submitted prescription's id.
 */
package com.jd.dh.app.utils.eventBus;

/**
 * A prescription was submitted.
 */
public class PrescriptionSubmitEvent {
    public final long rxId;

    public PrescriptionSubmitEvent(long rxId) {
        this.rxId = rxId;
    }
}
