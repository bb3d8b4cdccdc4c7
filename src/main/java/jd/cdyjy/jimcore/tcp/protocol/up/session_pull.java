/*
 * Session pull request: both full constructors fix the type to "pull", a target string and the
 * client type, and stamp the current server time. Body describes what to fetch, with defaults of 1
 * for sessionGroup, "" for venderId and -1 for startMid, while count, queryType and gid default to
 * 0 and the other fields to null.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class session_pull extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public session_pull() {
    }

    public session_pull(String msgId, String from, Body mBody) {
        super(msgId, null, from, null, "pull", "open.tjzfy.doctor.cc", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }

    /**
     * aid is set after super because the base call is passed null for it; otherwise this matches
     * the three-argument constructor.
     */
    public session_pull(String msgId, String from, Body mBody, String aid) {
        super(msgId, null, from, null, "pull", "open.tjzfy.doctor.cc", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
        this.aid = aid;
    }

    /**
     * 上行body
     */
    public static class Body implements Serializable {

        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("sessionGroup")
        public int sessionGroup = 1;

        @Expose
        @SerializedName("count")
        public int count;

        @Expose
        @SerializedName("venderId")
        public String venderId = "";

        /**
         * Null unless the caller sets it.
         */
        @Expose
        @SerializedName("clientMids")
        public int[] clientMids;

        /**
         * queryType 拉取会话方向
         */
        @Expose
        @SerializedName("queryType")
        public int queryType;

        @Expose
        @SerializedName("sessionId")
        public String sessionId;

        @Expose
        @SerializedName("gid")
        public int gid;

        /**
         * -1 is sent whenever the caller does not set a start id.
         */
        @Expose
        @SerializedName("startMid")
        public long startMid = -1;

        @Expose
        @SerializedName("uid")
        public String uid;
    }

}
