/*
 * Plain data holder for a prescription record, with diagnosis, patient, department, doctor and
 * creation-time fields. It always reports item type 1 to a multi-type list.
 */
package com.jd.dh.app.ui.inquiry.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

/**
 * 处方实体类
 *
 */

public class PatientRxEntity implements MultiItemEntity {

    public long diagId;
    public long rxId;
    public String diagnosisIcd;
    public String diagnosisDesc;
    public String rxCreateTime;
    public String patientName;
    public int patientSex;
    public String patientAge;
    public String secondDepartmentName;
    public int doctorTitleId;
    public String doctorTitle;
    public String doctorName;
    public int doctorShowStatus;
    public String rxCreateTimeStr;

    @Override
    public int getItemType() {
        return 1;
    }
}
