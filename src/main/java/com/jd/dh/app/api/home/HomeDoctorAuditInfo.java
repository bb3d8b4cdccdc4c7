/*
 * Statuses are boxed Integers and may be null; DocStateHelper reads null as not submitted.
 */
package com.jd.dh.app.api.home;

import java.io.Serializable;

/**
 * 医生审核状态：空或 -1/0 未提交，1 审核中，2 通过，3 未通过
 */
public class HomeDoctorAuditInfo implements Serializable {

    public Integer qualificationStatus;
    public Integer practiceStatus;
    public Integer extendStatus;
    public int rxAuth;
}
