package com.jd.dh.app.api.inquiry;

/**
 * A recent conversation as the conversation list shows it: the patient's name, age and sex, the
 * last message and its date.
 */
public class JConversation {
    public String name;
    public int age;
    public String sex;
    public String des;
    public String date;
}
