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

public class MessageFactory {

    public static String createMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The time divider shown above a message in the chat list. */
    public static TbChatMessages createTimeMsg(TbChatMessages msg) {
        TbChatMessages time = new TbChatMessages();
        time.msgid = createMsgId();
        time.mode = TbChatMessages.MODE_TIME;
        time.datetime = msg.datetime;
        time.showDatetime = msg.datetime;
        time.sid = msg.sid;
        time.sessionKey = msg.sessionKey;
        return time;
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
