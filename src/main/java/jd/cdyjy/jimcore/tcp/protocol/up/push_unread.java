/*
 * Request with the type "push_unread", sent with no recipient, no body and a null time.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class push_unread extends BaseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * @param msgId
     * @param aid
     * @param from
     */
    public push_unread(String msgId, String aid, String from) {
        // No body is set and the time argument is null, unlike the other messages here that stamp
        // the server time.
        super(msgId, aid, from, null, "push_unread", "open.tjzfy.doctor.cc", TcpConstant.CLIENT_TYPE, null);
    }

}
