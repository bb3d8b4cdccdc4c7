package com.jd.dh.app.api.inquiry;

/**
 * 图片消息
 */
public class JMessageImage extends JMessage {
}
