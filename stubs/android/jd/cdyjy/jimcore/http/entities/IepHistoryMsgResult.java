// Stand-in for the IM SDK (jd.cdyjy.jimcore): one message of the HTTP history answer.
package jd.cdyjy.jimcore.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;

public class IepHistoryMsgResult {
    @Expose @SerializedName("id") public String id;
    @Expose @SerializedName("mid") public long mid;
    @Expose @SerializedName("from") public String from;
    @Expose @SerializedName("to") public String to;
    @Expose @SerializedName("datetime") public String datetime;
    @Expose @SerializedName("body") public TcpDownMessageChat.Body body;
}
