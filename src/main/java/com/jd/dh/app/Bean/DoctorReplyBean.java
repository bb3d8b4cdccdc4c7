package com.jd.dh.app.Bean;

import java.util.List;

/**
 * The replies the doctor has to choose from after a message (value) and the action code they
 * answer (key).
 */
public class DoctorReplyBean {
    public String key;
    public List<String> value;
}
