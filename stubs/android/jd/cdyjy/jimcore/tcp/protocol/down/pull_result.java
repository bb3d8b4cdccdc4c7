// Stand-in for the IM SDK (jd.cdyjy.jimcore): the answer to a history pull.
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class pull_result extends BaseMessage {
    private static final long serialVersionUID = 1L;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose @SerializedName("sessionId") public String sessionId;
        @Expose @SerializedName("msgs") public ArrayList<TcpDownMessageChat> msgs;
    }
}
