/*
 * Serializable reply result; all three values are primitive int codes or counts.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 医生回复后的问诊状态、当前轮次（limitTime，不限轮次为 -1）与权益包数量
 */
public class DoctorReplyResponse implements Serializable {

    public int diagnoseStatus;
    public int limitTime;
    public int rightPackage;
}
