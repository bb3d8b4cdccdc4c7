package com.jd.dh.app.api.message;

import java.io.Serializable;

/**
 * 消息中心的一条消息
 */
public class MessageResponse implements Serializable {

    public long msgId;
    public String title;
    public String content;
    public String picUrl;
    public String pubTime;
    public String redirectUrl;
}
