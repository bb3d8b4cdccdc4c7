/*
 * Plain event object that carries the changed advice text as a string.
 */
package com.jd.dh.app.api.yz.event;

/**
 * 医嘱修改
 */
public class RefreshOrDoctorAdviceEvent {

    public String noticeInfo;
}
