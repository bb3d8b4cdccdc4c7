// Stand-in for the IM SDK (jd.cdyjy.jimcore): a packet the server (or the core) could not deliver.
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class failure extends BaseMessage {
    private static final long serialVersionUID = 1L;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        /** type of the failed packet */
        @Expose @SerializedName("type") public String type;
        /** id of the failed packet, or the reason for a failed login */
        @Expose @SerializedName("msg") public String msg;
        @Expose @SerializedName("code") public int code;
    }
}
