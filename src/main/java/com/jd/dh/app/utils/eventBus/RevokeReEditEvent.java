package com.jd.dh.app.utils.eventBus;

/**
 * Put the text of a revoked message back into the input box.
 */
public class RevokeReEditEvent {
    public final String smileyMsg;

    public RevokeReEditEvent(String smileyMsg) {
        this.smileyMsg = smileyMsg;
    }
}
