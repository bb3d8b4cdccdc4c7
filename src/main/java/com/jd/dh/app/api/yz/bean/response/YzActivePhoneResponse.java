/*
 * Serializable result that carries a single conference id string.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 医生发起电话问诊；confId 用于轮询通话状态
 */
public class YzActivePhoneResponse implements Serializable {

    public String confId;
}
