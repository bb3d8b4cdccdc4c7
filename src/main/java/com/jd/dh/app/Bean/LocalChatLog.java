/*
 * Flattens one stored TbChatMessages row into a Serializable record that no longer needs the
 * database type.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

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

    /**
     * The message's own fields; the patient fields are filled by the caller.
     */
    public LocalChatLog(TbChatMessages message) {
        // The message is read directly, so a null message throws NullPointerException here;
        // patientId and patientGender start at 0 and the other patient fields at null.
        sid = message.sid;
        mid = message.mid;
        diagId = message.diag_id;
        content = message.content;
        dateTime = message.datetime;
    }
}
