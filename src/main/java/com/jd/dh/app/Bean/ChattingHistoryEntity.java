package com.jd.dh.app.Bean;

/**
 * One message of a chat history that was forwarded as a card (a JSON list of these in the card's
 * content): who sent it, what it carries and when.
 */
public class ChattingHistoryEntity {
    public From from;
    public Body body;
    public long timestamp;

    public static class From {
        /**
         * The sender's app; "open.tjzfy.doctor.cc" is the doctor.
         */
        public String app;
    }

    public static class Body {
        /**
         * "text", "image", "voice" or "inquiry".
         */
        public String type;
        public String content;
        public String url;
        public int duration;
        public ChatInfo chatinfo;
    }

    public static class ChatInfo {
        public int patientSex;
    }
}
