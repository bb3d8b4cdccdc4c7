/*
 * Both lists are public and may be null; nothing in this class ties their lengths together.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生需要回复的选项：value 为展示的文字，key 为对应的回复标识
 */
public class DoctorReplyBean implements Serializable {

    public List<String> value;
    public List<String> key;
}
