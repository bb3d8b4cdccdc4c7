// Stand-in for the IM SDK (jd.cdyjy.jimcore): a chat message delivered by the server.
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class TcpDownMessageChat extends BaseMessage {
    private static final long serialVersionUID = 1L;

    /** the body as the sender's up message carried it (the server passes it on) */
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose @SerializedName("type") public String type;
        @Expose @SerializedName("format") public String format;
        @Expose @SerializedName("content") public String content;
        @Expose @SerializedName("duration") public String duration;
        @Expose @SerializedName("url") public String url;
        @Expose @SerializedName("thumbnail") public String thumbnail;
        @Expose @SerializedName("uuid") public String uuid;
        @Expose @SerializedName("height") public String height;
        @Expose @SerializedName("width") public String width;
        @Expose @SerializedName("sessionType") public int sessionType;
        @Expose @SerializedName("ext") public String ext;
        @Expose @SerializedName("chatinfo") public ChatInfo chatinfo;
        @Expose @SerializedName("action") public Action action;
        @Expose @SerializedName("render") public String render;
    }

    public static class ChatInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose @SerializedName("imLimitType") public int imLimitType;
        @Expose @SerializedName("patientId") public long patientId;
        @Expose @SerializedName("patientName") public String patientName;
        @Expose @SerializedName("patientAgeString") public String patientAgeString;
        @Expose @SerializedName("patientSex") public int patientSex;
        @Expose @SerializedName("doctorPin") public String doctorPin;
        @Expose @SerializedName("sid") public String sid;
        @Expose @SerializedName("tenantType") public String tenantType;
        @Expose @SerializedName("diagId") public String diagId;
        @Expose @SerializedName("diagStu") public int diagStu;
        @Expose @SerializedName("venderId") public long venderId;
    }

    public static class Action implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose @SerializedName("code") public String code;
    }
}
