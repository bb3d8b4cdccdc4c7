/*
 * Plain holder for a user signature, a meeting id and a service time.
 */
package com.jd.dh.app.video_inquire.bean;

/**
 * 获取音视频服务的签名和房间号
 * <p>
 */

public class ResponseSingAndRoomId {
    public String userSig;
    public int meetingId;
    public int videoServiceTime;
}
