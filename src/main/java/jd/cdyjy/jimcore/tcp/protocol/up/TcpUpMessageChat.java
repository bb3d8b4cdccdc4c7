/*
 * Builds an outgoing chat message: the nested Builder keeps the header values (id, aid, sender,
 * recipient, time, status) in its own fields and writes each payload value straight into one Body.
 * create() fills a missing id from MessageFactory and a missing aid or sender from MyInfo.mMy,
 * then hands everything to the seven-argument constructor, which fixes the message type to
 * "chat_message". Body fields with Expose and SerializedName carry their JSON names, while its
 * transient fields are left out of Java serialization and, under Gson's default modifier rules,
 * out of JSON too.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Patient;

public class TcpUpMessageChat extends BaseMessage {

    private static final String TAG = TcpUpMessageChat.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are transient, so they never travel with the serialized message; status is set
     * only through the seven-argument constructor, from Builder.setMessageStatus.
     */
    public transient int status;
    public transient int imageType;

    /**
     * Leaves the body null and status at 0; the Builder never uses this constructor.
     */
    public TcpUpMessageChat() {

    }

    /**
     * The base constructor gets a fixed type and target string and a null client type, and the
     * body and status are assigned only after it returns.
     */
    public TcpUpMessageChat(String msgId, String aid, String from, String to, String dateTime, int status, Body body) {
        super(msgId, aid, from, to, "chat_message", "open.tjzfy.patient.cc", null, dateTime);
        this.mBody = body;
        this.status = status;
    }

    public static class Builder {

        private int status;
        private String msgId;
        private String aid;
        private String from;
        private String to;
        private String datetime;

        private Body messageBody;

        /**
         * chatinfo is created here so that every chatinfo setter can write into it without a null
         * check; action stays null until setAction receives a non-empty code.
         */
        public Builder() {
            messageBody = new Body();
            messageBody.chatinfo = new TcpDownMessageChat.ChatInfo();
        }

        /**
         * 设置消息 type
         */
        public Builder setType(String type) {
            messageBody.type = type;
            return this;
        }

        /**
         * im限制类型
         */
        public Builder setLimitType(int imLimitType) {
            messageBody.chatinfo.imLimitType = imLimitType;
            return this;
        }

        public Builder setContent(String content) {
            messageBody.content = content;
            return this;
        }

        /**
         * 在线云文件地址
         */
        public Builder setUrl(String url) {
            messageBody.url = url;
            return this;
        }

        /**
         * 语音长度
         */
        public Builder setDuration(long duration) {
            // The length is stored as decimal text, so 15 becomes "15" in the body.
            messageBody.duration = String.valueOf(duration);
            return this;
        }

        public Builder setUuid(String uuid) {
            messageBody.uuid = uuid;
            return this;
        }

        public Builder setDeviceCode(String deviceCode) {
            messageBody.deviceCode = deviceCode;
            return this;
        }

        public Builder setSessionType(int sessionType) {
            messageBody.sessionType = sessionType;
            return this;
        }

        /**
         * 扩展信息
         */
        public Builder setExt(String ext) {
            messageBody.ext = ext;
            return this;
        }

        /**
         * 病人信息
         */
        public Builder setPatient(Patient patient) {
            // A null patient changes nothing, so values from an earlier call stay in chatinfo.
            if (patient != null) {
                messageBody.chatinfo.patientId = patient.getPatientId();
                messageBody.chatinfo.patientName = patient.getName();
                messageBody.chatinfo.patientAgeString = patient.getAge();
                messageBody.chatinfo.patientSex = patient.getGender();
            }
            return this;
        }

        /**
         * 医生pin
         */
        public Builder setDoctorPin(String doctorPin) {
            messageBody.chatinfo.doctorPin = doctorPin;
            return this;
        }

        /**
         * 本地文件路径
         */
        public Builder setLocalFilePath(String localFilePath) {
            messageBody.localFilePath = localFilePath;
            return this;
        }

        /**
         * 缩略图路径
         */
        public Builder setThumbnailPath(String thumbnailPath) {
            messageBody.thumbnailPath = thumbnailPath;
            return this;
        }

        /**
         * 会话ID
         */
        public Builder setSid(String sid) {
            messageBody.chatinfo.sid = sid;
            return this;
        }

        /**
         * 租户类型
         */
        public Builder setTenantType(String tenantType) {
            messageBody.chatinfo.tenantType = tenantType;
            return this;
        }

        /**
         * 诊室ID
         */
        public Builder setDiagId(String diagId) {
            messageBody.chatinfo.diagId = diagId;
            return this;
        }

        /**
         * 会话状态
         */
        public Builder setDiagStu(int diagStu) {
            messageBody.chatinfo.diagStu = diagStu;
            return this;
        }

        /**
         * 消息状态
         */
        public Builder setMessageStatus(int status) {
            // Kept in the builder rather than the body, this ends up in the message's transient
            // status field.
            this.status = status;
            return this;
        }

        /**
         * 设置消息的 id
         */
        public Builder setMessageId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        /**
         * Stored as text like duration, so 640 becomes "640"; setHeight does the same.
         */
        public Builder setWidth(int width) {
            messageBody.width = String.valueOf(width);
            return this;
        }

        public Builder setHeight(int height) {
            messageBody.height = String.valueOf(height);
            return this;
        }

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setVenderId(long venderId) {
            messageBody.chatinfo.venderId = venderId;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setAction(String code) {
            // A null or empty code is ignored; the Action is created once on first use and reused,
            // so later calls only overwrite its code.
            if (!TextUtils.isEmpty(code)) {
                if (messageBody.action == null) {
                    messageBody.action = new TcpDownMessageChat.Action();
                }
                messageBody.action.code = code;
            }
            return this;
        }

        public Builder setDateTime(String datetime) {
            this.datetime = datetime;
            return this;
        }

        public TcpUpMessageChat create() {
            // A message id passed to setMessageId wins; with none, null or "" set, a new id is
            // generated on every create() call.
            String mid = msgId;
            if (TextUtils.isEmpty(msgId)) {
                mid = MessageFactory.createMsgId();
            }
            // The fallback runs only when MyInfo.mMy is set; otherwise aid stays empty. Because it
            // writes back into the builder field, a second create() reuses the value found the
            // first time.
            if (TextUtils.isEmpty(aid) && MyInfo.mMy != null) {
                aid = MyInfo.mMy.aid;
            }
            if (TextUtils.isEmpty(from) && MyInfo.mMy != null) {
                from = MyInfo.mMy.pin;
            }
            // The builder's Body instance is passed on, not copied, so setter calls made after
            // create() also change the message already created.
            return new TcpUpMessageChat(mid, aid, from, to, datetime, status, messageBody);
        }

    }

    /**
     * Payload of a chat message; the numeric values for duration, width and height are held as
     * strings.
     */
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("format")
        public String format;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("duration")
        public String duration;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("thumbnail")
        public String thumbnail;
        @Expose
        @SerializedName("uuid")
        public String uuid;
        @Expose
        @SerializedName("height")
        public String height;
        @Expose
        @SerializedName("width")
        public String width;
        @Expose
        @SerializedName("deviceCode")
        public String deviceCode;
        @Expose
        @SerializedName("sessionType")
        public int sessionType;
        @Expose
        @SerializedName("ext")
        public String ext;
        @Expose
        @SerializedName("chatinfo")
        public TcpDownMessageChat.ChatInfo chatinfo;
        @Expose
        @SerializedName("action")
        public TcpDownMessageChat.Action action;
        /**
         * 渲染方式
         */
        @Expose
        @SerializedName("render")
        public String render;

        /**
         * Marked both with the database library's Transient annotation and the Java keyword, so
         * local paths are kept out of persistence and serialization alike.
         */
        @Transient
        public transient String localFilePath;
        @Transient
        public transient String thumbnailPath;
    }

}
