/*
 * Plain holder for a patient's profile. Unlike the int fields in InquiryDetailEntity, height and
 * weight are strings here, and region names are split into first and second levels.
 */
package com.jd.dh.app.Bean;

public class PdPatientFileEntity {

    public String ageString;
    public String allergyAll;
    public String firstRegionName;
    public boolean revisitFlag;
    public String joinTime;
    public String ownIllHistoryAll;
    public String patientHeadPic;
    public long patientId;
    public String patientName;
    public int patientSex;
    public String height;
    public String weight;
    public String remark;
    public String secondRegionName;
    public String marriedHistory;// 1:已婚，2：未婚

}
