/*
 * Read notification for messages: the constructor fixes the type to "message_read_notify", a
 * target string and the client type, and stamps the current server time. Body names the
 * conversation through id, kind and, for groups, groupKind, and lists the message ids being marked
 * in mids.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class message_read_notify extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public message_read_notify() {
    }

    /**
     * No recipient is passed, so the base constructor gets null for it.
     */
    public message_read_notify(String msgId, String aid, String from, Body mBody) {
        super(msgId, aid, from, null, "message_read_notify", "open.tjzfy.patient.cc", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }

    /**
     * Each Body starts with clientType set to TcpConstant.CLIENT_TYPE; every other field is null
     * until the caller fills it.
     */
    public static class Body implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 群组消息需要填该字段
         */
        @Expose
        @SerializedName("groupKind")
        public String groupKind;

        @Expose
        @SerializedName("id")
        public String id;

        /**
         * 聊天会话类型
         */
        @Expose
        @SerializedName("kind")
        public String kind;

        /**
         * 客户端类型
         */
        @Expose
        @SerializedName("clientType")
        public String clientType = TcpConstant.CLIENT_TYPE;

        /**
         * Null unless the caller sets it.
         */
        @Expose
        @SerializedName("mids")
        public ArrayList<Long> mids;
    }

}
