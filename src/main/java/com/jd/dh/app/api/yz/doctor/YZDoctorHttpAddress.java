/*
 * Holds endpoint path strings that YZDoctorService uses in its Retrofit annotations. The three
 * paths cover reading doctor info, reading work times and saving work times.
 */
package com.jd.dh.app.api.yz.doctor;

public class YZDoctorHttpAddress {

    /**
     * 获取医生信息
     */
    public static final String D_BASEDATA_DOCTOR_SELECTDOCTORINFOBYDOCTORID = "/d/basedata/doctor/selectDoctorInfoByDoctorId";

    /**
     * 获取医生排班
     */
    public static final String D_BASEDATA_DOCTOR_SELECTDOCTORWORKTIMESBYDOCTORID = "/d/basedata/doctor/selectDoctorInWorkTimesByDoctorId";

    /**
     * 医生保存排班
     */
    public static final String D_BASEDATA_DOCTOR_CREATEORUPDATEINWORKTIMES = "/d/basedata/doctor/createOrUpdateInWorkTimes";
}
