/*
 * The status is a boxed Integer, so it may be null.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 电话问诊的通话状态：1、2 通话中，3 已结束
 */
public class YzPhoneStateResponse implements Serializable {

    public Integer meetingStatus;
}
