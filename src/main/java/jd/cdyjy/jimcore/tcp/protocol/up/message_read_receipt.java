/*
 * Receipt acknowledging received messages, sent with the type "msg_receive_ack", a fixed target
 * string, the client type and the current server time; its body is a list of per-message entries.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 消息回执 上行
 */
public class message_read_receipt extends BaseMessage {

    private static final String TAG = message_read_receipt.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    public message_read_receipt() {
    }

    /**
     * Unlike the other messages here, the body is a list, with one Body for each acknowledged
     * message.
     */
    public message_read_receipt(String msgId, String aid, String from, String to, ArrayList<Body> mBody) {
        super(msgId, aid, from, to, "msg_receive_ack", "open.tjzfy.doctor.cc", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }

    /**
     * Each entry names the acknowledged message by mid, together with its app and sender strings.
     */
    public static class Body extends BaseBody {

        @Expose
        @SerializedName("mid")
        public long mid;
        @Expose
        @SerializedName("app")
        public String app;
        @Expose
        @SerializedName("sender")
        public String sender;
    }
}
