/*
 * Holds two strings, the hospital name and the QR code URL, behind plain getters and setters.
 * Nothing is derived, and an unset field reads as null.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 医生在某家医院的名片
 */
public class DoctorCardEntity implements Serializable {

    private String hospitalName;
    private String qrCodeUrl;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
