package com.jd.dh.app.ui.certify.entity;

/**
 * One hospital found by name in the hospital search.
 */
public class HospitalEntity {
    public long hospitalId;
    public String hospitalName;
}
