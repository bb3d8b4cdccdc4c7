package com.jd.dh.app.utils.eventBus;

/**
 * Put the text of a revoked message back into the input box.
 */
public class RevokeReEditEvent {
    public final CharSequence smileyMsg;

    public RevokeReEditEvent(CharSequence smileyMsg) {
        this.smileyMsg = smileyMsg;
    }
}
