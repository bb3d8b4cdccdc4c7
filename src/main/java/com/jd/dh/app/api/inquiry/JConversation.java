/*
 * Serializable display row with name, age, sex, a date string and description text.
 */
package com.jd.dh.app.api.inquiry;

import java.io.Serializable;

/**
 * 最近会话列表的一项
 */
public class JConversation implements Serializable {

    public String name;
    public int age;
    public String sex;
    public String date;
    public String des;
}
