// Stand-in for the IM SDK (jd.cdyjy.jimcore): a chat message row of the local store.
package jd.cdyjy.jimcore.db.dbtable;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.Gson;

import java.io.Serializable;

import jd.cdyjy.inquire.downloadutils.download.UIProgressResponseListener;
import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Patient;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

/**
 * Columns the store queries on are columns of the table; the rest of the row is kept as JSON in
 * the "data" column. Transient fields live only in memory (view state of the chat list).
 */
public class TbChatMessages implements Serializable {
    private static final long serialVersionUID = 1L;

    /** mode of a time divider row in the chat list */
    public static final int MODE_TIME = 10002;
    /** msgType of a time divider row */
    public static final int MSG_TYPE_TIME = 12;

    public long id;
    public String mypin;
    public String msgid;
    public long mid;
    public long rawMid;
    public String gid;
    public String sid;
    public String sessionKey;
    public String from2;
    public String to2;
    public String app;
    public String type;
    public String content;
    public String datetime;
    /** 2 sending, 3 sent, 4 failed, 8 waiting for the attachment upload */
    public int state;
    /** 5 uploaded, 6 upload failed, 8 uploading */
    public int attachmentState;
    /** 0 unread, 1 read (messages to me) */
    public int readState;
    public String url;
    public String localPath;
    public String thumbnailPath;
    public String thumbnailUrl;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public int duration;
    public String ext;
    public int mode;
    public int msgType;
    public String render;
    public int revokeFlag;
    public boolean reverseFlag;
    public String diag_id;
    public int diag_stu;
    public String diag_name;
    public String diag_age;
    public int diag_sex;
    public String diag_case;
    public int diag_business_type;
    public int diag_service_type;
    public Patient patient;
    public int rxCheckStatu;
    public String rx_id;
    public String templateId;
    public String customJsonData;
    public String doctorReplyList;
    public String name;
    public String skuName;
    public String packageNum;
    public String physicalDate;
    public String physicalOrg;
    public String medicalRecordsUrl;
    public String mainImagePath;

    @Transient public transient String tipMsg;
    @Transient public transient CharSequence smileyMsg;
    @Transient public transient int smilyMsgResId;
    @Transient public transient String showDatetime;
    @Transient public transient int showWidth;
    @Transient public transient int showHeight;
    @Transient public transient long elapse;
    @Transient public transient int progress;
    @Transient public transient boolean checked;
    @Transient public transient boolean isAudioPlaying;
    @Transient public transient boolean isGifLoad;
    @Transient public transient View audioAnimation;
    @Transient public transient Bitmap imgBit;
    @Transient public transient byte[] mFFtData;
    @Transient public transient UIProgressResponseListener downLoadProgressListener;
    @Transient public transient UIProgressRequestListener upLoadProgressListener;

    private static final Gson GSON = new Gson();

    String toData() {
        return GSON.toJson(this);
    }

    /** Reads a row of the chat message table (all columns, see DbHelper). */
    public static TbChatMessages loadFromDatabaseCursor(Cursor cursor) {
        TbChatMessages msg = GSON.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("data")), TbChatMessages.class);
        msg.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        msg.mid = cursor.getLong(cursor.getColumnIndexOrThrow("mid"));
        msg.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        msg.readState = cursor.getInt(cursor.getColumnIndexOrThrow("readState"));
        msg.revokeFlag = cursor.getInt(cursor.getColumnIndexOrThrow("revokeFlag"));
        return msg;
    }

    /** The row for a message this client sends. */
    public static TbChatMessages convertToTbChatMsg(String mypin, BaseMessage chat) {
        TbChatMessages msg = new TbChatMessages();
        msg.mypin = mypin;
        msg.msgid = chat.id;
        msg.from2 = chat.from == null ? mypin : chat.from.pin;
        msg.to2 = chat.to == null ? null : chat.to.pin;
        msg.app = chat.from == null ? null : chat.from.app;
        msg.datetime = chat.datetime != null ? chat.datetime : ServerTime.getServerTime();
        msg.state = chat instanceof TcpUpMessageChat ? ((TcpUpMessageChat) chat).status : 2;
        msg.readState = 1;
        if (chat.mBody instanceof TcpUpMessageChat.Body) {
            TcpUpMessageChat.Body body = (TcpUpMessageChat.Body) chat.mBody;
            msg.type = body.type;
            msg.content = body.content;
            msg.url = body.url;
            msg.ext = body.ext;
            msg.render = body.render;
            msg.duration = parseInt(body.duration);
            msg.thumbnailWidth = parseInt(body.width);
            msg.thumbnailHeight = parseInt(body.height);
            msg.localPath = body.localFilePath;
            msg.thumbnailPath = body.thumbnailPath;
            if (body.chatinfo != null) {
                msg.fillChatInfo(body.chatinfo);
            }
        }
        msg.sessionKey = msg.to2;
        msg.setMsgType(true);
        return msg;
    }

    /** The row for a message the server delivers to this client. */
    public static TbChatMessages convertDownMsg(String mypin, BaseMessage down) {
        TbChatMessages msg = new TbChatMessages();
        msg.mypin = mypin;
        msg.msgid = down.id;
        msg.mid = down.mid;
        msg.from2 = down.from == null ? null : down.from.pin;
        msg.to2 = down.to == null ? null : down.to.pin;
        msg.app = down.from == null ? null : down.from.app;
        msg.datetime = down.datetime;
        msg.state = 3;
        boolean mine = mypin != null && mypin.equalsIgnoreCase(msg.from2);
        msg.readState = mine ? 1 : 0;
        msg.sessionKey = mine ? msg.to2 : msg.from2;
        if (down.mBody instanceof TcpDownMessageChat.Body) {
            TcpDownMessageChat.Body body = (TcpDownMessageChat.Body) down.mBody;
            msg.type = body.type;
            msg.content = body.content;
            msg.url = body.url;
            msg.thumbnailUrl = body.thumbnail;
            msg.ext = body.ext;
            msg.render = body.render;
            msg.duration = parseInt(body.duration);
            msg.thumbnailWidth = parseInt(body.width);
            msg.thumbnailHeight = parseInt(body.height);
            if (body.chatinfo != null) {
                msg.fillChatInfo(body.chatinfo);
            }
        }
        msg.setMsgType(mine);
        return msg;
    }

    /** Row type of the chat list: 1..5 sent (rx, text, image, voice, diag), 6..10 received, 0 system. */
    private void setMsgType(boolean sent) {
        int kind;
        if ("rx".equals(type)) {
            kind = 1;
        } else if ("text".equals(type)) {
            kind = 2;
        } else if ("image".equals(type)) {
            kind = 3;
        } else if ("voice".equals(type)) {
            kind = 4;
        } else if ("diag".equals(type)) {
            kind = 5;
        } else {
            msgType = 0;
            return;
        }
        msgType = sent ? kind : kind + 5;
    }

    private void fillChatInfo(TcpDownMessageChat.ChatInfo info) {
        sid = info.sid;
        diag_id = info.diagId;
        diag_stu = info.diagStu;
        diag_name = info.patientName;
        diag_age = info.patientAgeString;
        diag_sex = info.patientSex;
        patient = Patient.createPatient(info.patientId, info.patientName, info.patientAgeString, info.patientSex);
    }

    /** The up packet that sends this row again (resend). */
    public TcpUpMessageChat convertTbMSGToTcpUpChatMessage() {
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder()
                .setMessageId(msgid)
                .setFrom(from2)
                .setTo(to2)
                .setType(type)
                .setContent(content)
                .setUrl(url)
                .setExt(ext)
                .setDuration(duration)
                .setWidth(thumbnailWidth)
                .setHeight(thumbnailHeight)
                .setLocalFilePath(localPath)
                .setThumbnailPath(thumbnailPath)
                .setSid(sid)
                .setDiagId(diag_id)
                .setDiagStu(diag_stu)
                .setDoctorPin(mypin)
                .setMessageStatus(2);
        if (patient != null) {
            builder.setPatient(patient);
        }
        return builder.create();
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
