/*
 * Holds a doctor id, a description string and a list of item entities.
 */
package com.jd.dh.app.ui.callout.entity;

import java.util.List;

public class YzDoctorCallOutEntity {
    public int doctorId;
    public String notWorkDesc;
    public List<YzDoctorCallOutItemEntity> inWorkTimesVOs;
}
