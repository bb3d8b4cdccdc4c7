/*
 * Text subtype that adds the text body to the base message fields.
 */
package com.jd.dh.app.api.inquiry;

/**
 * 文字消息
 */
public class JMessageText extends JMessage {

    public String text;
}
