package com.jd.dh.app.Bean;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * Posted when the doctor confirms revoking a chat message. forceRevoke marks a prescription card,
 * which is revoked by cancelling the prescription itself.
 */
public class ChattingRevokeEvent {
    public TbChatMessages msg;
    public boolean forceRevoke;

    public ChattingRevokeEvent(TbChatMessages msg, boolean forceRevoke) {
        this.msg = msg;
        this.forceRevoke = forceRevoke;
    }
}
