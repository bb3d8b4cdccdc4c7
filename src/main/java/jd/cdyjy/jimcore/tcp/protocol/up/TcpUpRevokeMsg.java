/*
 * Builds a message-revoke packet. The Builder collects the revoked message's identifiers into one
 * Body and keeps sender and recipient as plain strings. build(msgType) wraps those strings in
 * BaseMessage.BaseKey objects with fixed target strings and sets the packet type from its
 * argument. It extends Packet, not BaseMessage, so only type, from, to and body are set here.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class TcpUpRevokeMsg extends Packet {

    @Expose
    @SerializedName("body")
    public Body body;

    @Expose
    @SerializedName("from")
    public BaseMessage.BaseKey from;

    @Expose
    @SerializedName("to")
    public BaseMessage.BaseKey to;

    public static class Builder {

        private String from;
        private String to;
        /**
         * One Body is created per builder and handed to every packet it builds, so two build calls
         * yield packets that share the same body.
         */
        private Body body = new Body();

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setDeviceCode(String deviceCode) {
            body.deviceCode = deviceCode;
            return this;
        }

        public Builder setMid(long mid) {
            body.mid = mid;
            return this;
        }

        public Builder setUuid(String uuid) {
            body.uuid = uuid;
            return this;
        }

        public Builder setVenderId(String venderId) {
            body.venderId = venderId;
            return this;
        }

        public Builder setSid(String sid) {
            body.sid = sid;
            return this;
        }

        public Builder setSessionType(long sessionType) {
            body.sessionType = sessionType;
            return this;
        }


        /**
         * The caller must give the type; nothing here supplies a default, and a null argument
         * leaves the packet without one.
         */
        public TcpUpRevokeMsg build(String msgType) {
            TcpUpRevokeMsg revokeMsg = new TcpUpRevokeMsg();
            revokeMsg.type = msgType;
            // Only the sender key carries the "android" third value; the recipient key gets null
            // there.
            revokeMsg.from = new BaseMessage.BaseKey("open.tjzfy.doctor.cc", from, "android");
            revokeMsg.to = new BaseMessage.BaseKey("open.tjzfy.patient.cc", to, null);
            revokeMsg.body = body;
            return revokeMsg;
        }
    }

    public static class Body implements Serializable {

        @Expose
        @SerializedName("mid")
        public long mid;

        @Expose
        @SerializedName("uuid")
        public String uuid;

        @Expose
        @SerializedName("deviceCode")
        public String deviceCode;

        @Expose
        @SerializedName("venderId")
        public String venderId;
        @Expose
        @SerializedName("sid")
        public String sid;

        @Expose
        @SerializedName("sessionType")
        public long sessionType;
    }
}
