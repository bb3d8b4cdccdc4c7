// Stand-in for the IM SDK (jd.cdyjy.jimcore): the server's acknowledgement of an up packet.
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class message_ack extends BaseMessage {
    private static final long serialVersionUID = 1L;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        /** type of the acknowledged packet */
        @Expose @SerializedName("type") public String type;
        /** server id given to the acknowledged message */
        @Expose @SerializedName("mid") public long mid;
    }
}
