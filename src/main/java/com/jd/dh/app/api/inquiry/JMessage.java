/*
 * Serializable base message; the subclasses add the content for each type.
 */
package com.jd.dh.app.api.inquiry;

import java.io.Serializable;

/**
 * 会话详情中的一条消息；type 1 文字，2 图片
 */
public class JMessage implements Serializable {

    public int type;
    public String from;
}
