package com.jd.dh.app.api.inquiry;

/**
 * A message of a conversation: its type (1 text, 2 picture) and its sender.
 */
public class JMessage {
    public int type;
    public String from;
}
