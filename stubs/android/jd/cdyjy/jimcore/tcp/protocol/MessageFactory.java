// Stand-in for the IM SDK (jd.cdyjy.jimcore): message ids, time dividers, and down packets read from JSON.
package jd.cdyjy.jimcore.tcp.protocol;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.UUID;

import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

public class MessageFactory {

    public static String createMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The time divider shown above a message in the chat list. */
    public static TbChatMessages createTimeMsg(TbChatMessages msg) {
        TbChatMessages time = new TbChatMessages();
        time.msgid = createMsgId();
        time.mode = TbChatMessages.MODE_TIME;
        time.msgType = TbChatMessages.MSG_TYPE_TIME;
        time.datetime = msg.datetime;
        time.showDatetime = msg.datetime;
        time.sid = msg.sid;
        time.sessionKey = msg.sessionKey;
        return time;
    }

    /**
     * A chat packet from this client (legacy form): msgId null makes a new id; toClientId and
     * sid are not used by this server.
     */
    public static BaseMessage createMessageChat(String msgId, String aid, String to, String from, String content,
                                                String type, String url, String localPath, String thumbnailPath,
                                                String ext, String toClientId, int duration, int status, String sid) {
        return createMessageChat(msgId, aid, toClientId, null, from, to, type, content, url, localPath,
                thumbnailPath, ext, duration, status, sid);
    }

    public static BaseMessage createMessageChat(String msgId, String aid, String toClientId, String toDomain,
                                                String from, String to, String type, String content, String url,
                                                String localPath, String thumbnailPath, String ext, int duration,
                                                int status, String sid) {
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder()
                .setMessageId(msgId)
                .setAid(aid)
                .setFrom(from)
                .setTo(to)
                .setType(type)
                .setContent(content)
                .setUrl(url)
                .setLocalFilePath(localPath)
                .setThumbnailPath(thumbnailPath)
                .setExt(ext)
                .setDuration(duration)
                .setSid(sid)
                .setMessageStatus(status);
        return builder.create();
    }

    /** A down packet of the server, by its type; the body is read into the type's Body class. */
    public static BaseMessage parse(JsonObject json) {
        JsonUtils gson = JsonUtils.getInstance();
        String type = json.has("type") ? json.get("type").getAsString() : null;
        JsonElement body = json.get("body");
        json.remove("body");
        BaseMessage msg;
        if ("ack".equals(type)) {
            msg = gson.fromJson(json, message_ack.class);
            msg.mBody = body == null ? null : gson.fromJson(body, message_ack.Body.class);
        } else if ("failure".equals(type)) {
            msg = gson.fromJson(json, failure.class);
            msg.mBody = body == null ? null : gson.fromJson(body, failure.Body.class);
        } else if ("chat_message".equals(type)) {
            msg = gson.fromJson(json, TcpDownMessageChat.class);
            msg.mBody = body == null ? null : gson.fromJson(body, TcpDownMessageChat.Body.class);
        } else if ("pull_result".equals(type)) {
            msg = gson.fromJson(json, pull_result.class);
            pull_result.Body result = new pull_result.Body();
            result.msgs = new ArrayList<TcpDownMessageChat>();
            if (body != null && body.isJsonObject()) {
                JsonObject bodyObject = body.getAsJsonObject();
                result.sessionId = bodyObject.has("sessionId") ? bodyObject.get("sessionId").getAsString() : null;
                JsonArray msgs = bodyObject.has("msgs") ? bodyObject.getAsJsonArray("msgs") : new JsonArray();
                for (JsonElement element : msgs) {
                    result.msgs.add((TcpDownMessageChat) parse(element.getAsJsonObject()));
                }
            }
            msg.mBody = result;
        } else {
            msg = gson.fromJson(json, BaseMessage.class);
            msg.mBody = body == null ? null : body.toString();
        }
        return msg;
    }
}
