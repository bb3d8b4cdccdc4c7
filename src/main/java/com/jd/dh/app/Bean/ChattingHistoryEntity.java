/*
 * Holds one chat-record message as public fields: a body with type, content, url, duration and
 * chat info, the sending app, and a long timestamp.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 聊天记录卡片中的一条消息（Gson 从 JSON 解析）
 */
public class ChattingHistoryEntity implements Serializable {

    public Body body;
    public From from;
    public long timestamp;

    public static class Body implements Serializable {
        public String type;
        public String content;
        public String url;
        public long duration;
        public ChatInfo chatinfo;
    }

    public static class From implements Serializable {
        public String app;
    }

    public static class ChatInfo implements Serializable {
        public int patientSex;
    }
}
