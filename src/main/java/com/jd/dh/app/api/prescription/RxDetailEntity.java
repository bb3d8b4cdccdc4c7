/*
 * Public-field holder for one prescription's details, covering diagnosis, patient, doctor,
 * hospital, checker, status and signature fields, with its line items in rxItemDTOS. Fields are
 * read and written directly. The only behaviour is getAgeString, which turns the textual
 * patientAge into a number and hands it, along with the ageString field, to
 * Patient.getPatientAgeString.
 */
package com.jd.dh.app.api.prescription;

import com.jd.dh.app.api.Bean.Patient;
import com.jd.dh.app.utils.Logger;

import java.util.List;

/**
 * 处方详情
 */

public class RxDetailEntity {
    public long rxId;
    public String diagnosisCode;
    public String diagnosisName;
    public String rxRemarks;
    public String storeName;
    public String drugNames;
    public int rxStatus;
    public String patientAge;
    public int patientSex;
    public String patientPin;
    public String patientName;
    public String patientPhone;
    public String createdTime;
    public String rxExpiry;
    public String doctorPin;
    public String doctorName;
    public long diagId;
    public String originRxId;
    public int rxHasDiag;
    public String doctorPhone;
    public String hospitalName;
    public Integer drugLimit;
    public List<RpEntity> rxItemDTOS;
    /**
     * The getter below does not simply return this field; it passes the field to
     * Patient.getPatientAgeString together with the parsed patientAge.
     */
    public String ageString;
    public boolean isPreview;

    public String verificationExpire;
    public int verificationStatus;
    public String rxSignUrl;
    public String rxPic;

    public long departmentCode;
    public long hospitalCode;
    public String departmentName;
    public String hospitalTitleName;
    public long patientId;
    //是否按诊断开药
    public boolean byDiag;
    public String creator;

    public String hospitalTag;

    public long hospitalVenderId;

    public String effectiveTime;

    public String checkedTime;

    public String modified;

    public String modifier;

    public int source;

    public int status;

    public String checkerPin;

    public String checkerName;

    public String doctorSignature;

    public String checkerSignature;

    public long parentRxId;

    public int businessType;

    public String businessData;

    public int rxCategory;

    public String rxOpinion;
    public long storeId;


    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text such as "3岁". In
     * that case the exception is logged and age stays 0, so the formatter still gets called, with
     * 0.
     */
    public String getAgeString() {
        int age = 0;
        try {
            age = Integer.valueOf(patientAge);
        } catch (NumberFormatException e) {
            Logger.e("age",e);
        }
        return Patient.getPatientAgeString(ageString, age);
    }
}
