package com.jd.dh.app.api.inquiry;

/**
 * A text message (type 1).
 */
public class JMessageText extends JMessage {
    public String text;
}
