/*
 * Serializable ids of one consultation and its patient, plus a status code.
 */
package com.jd.dh.app.api.yz.entity;

import java.io.Serializable;

/**
 * H5 传来的患者问诊信息
 */
public class PatientEntity implements Serializable {

    public long diagId;
    public long patientId;
    public int diagnoseStatus;
}
