package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 本地聊天记录
 */
public class LocalChatLog implements Serializable {

    public String sid;
    public long mid;
    public String diagId;
    public String content;
    public String dateTime;
    public long patientId;
    public String patitentName;
    public String patientAge;
    public int patientGender;
}
