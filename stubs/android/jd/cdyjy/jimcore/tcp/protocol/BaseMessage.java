// Stand-in for the IM SDK (jd.cdyjy.jimcore): the packet envelope, serialized with Gson (@Expose fields).
package jd.cdyjy.jimcore.tcp.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.tcp.core.Packet;

public class BaseMessage extends Packet {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("aid")
    public String aid;
    @Expose
    @SerializedName("from")
    public BaseKey from;
    @Expose
    @SerializedName("to")
    public BaseKey to;
    @Expose
    @SerializedName("datetime")
    public String datetime;
    @Expose
    @SerializedName("mid")
    public long mid;
    @Expose
    @SerializedName("body")
    public Object mBody;

    /** local send state, not sent */
    public transient int sendState;

    public BaseMessage() {
    }

    public BaseMessage(String id, String aid, String from, String to, String type, String app, String clientType,
                       String datetime) {
        this.id = id;
        this.aid = aid;
        this.from = new BaseKey(app, from, clientType);
        this.to = to == null ? null : new BaseKey(app, to, null);
        this.type = type;
        this.datetime = datetime;
    }

    @Override
    public String toString() {
        return type + "{id=" + id + ", mid=" + mid + ", from=" + (from == null ? null : from.pin)
                + ", to=" + (to == null ? null : to.pin) + "}";
    }

    public static class BaseKey implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("app")
        public String app;
        @Expose
        @SerializedName("pin")
        public String pin;
        @Expose
        @SerializedName("clientType")
        public String clientType;

        public BaseKey(String app, String pin, String clientType) {
            this.app = app;
            this.pin = pin;
            this.clientType = clientType;
        }
    }

    public static class BaseBody implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
