/*
 * Pairs the stored message to revoke with the forceRevoke flag, both set once by the constructor.
 */
package com.jd.dh.app.Bean;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * 撤回聊天消息的事件；forceRevoke 为 true 时撤回的是处方
 */
public class ChattingRevokeEvent {

    public TbChatMessages msg;
    public boolean forceRevoke;

    public ChattingRevokeEvent(TbChatMessages msg, boolean forceRevoke) {
        this.msg = msg;
        this.forceRevoke = forceRevoke;
    }
}
