/*
 * Holds a doctor id, weekday, pin and work fields; isInWork starts at -1, not 0.
 */
package com.jd.dh.app.ui.callout.entity;

public class YzDoctorCallOutItemEntity {
    public int doctorId;
    public int weekDay;
    public String pin;

    public int isInWork = -1;
    public int inWorkTimes;
    public String inWorkTimeDesc;


}
