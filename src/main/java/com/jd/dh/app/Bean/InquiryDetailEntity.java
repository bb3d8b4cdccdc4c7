/*
 * Holds one inquiry record as public fields: diagnosis details, order and reply limits, and the
 * pre-inquiry case history. convert() copies the patient-related fields into a nested Patient, so
 * code that expects a Patient can read them from this record.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

public class InquiryDetailEntity implements Serializable{

    public String ageStr;
    public String appointmentTime;//挂号时间
    public String businessId;//问诊sid
    public long diagId;//问诊ID
    public int diagType;//0 普通问诊，1 预问诊， 6  宫颈糜烂转诊到其他医院进行进一步检查的转诊单
    public String diagTypeName;
    public int diagnoseStatus;//问诊状态
    public String diseaseDesc;//疾病描述
    public String diseaseName;//疾病名称
    public String diseasePic;//疾病图片，逗号隔开
    public long doctorId;//医生ID
    public String doctorPin;//医生PIN
    public boolean hasEvaluate;
    public boolean hasRx;
    public long id;
    public String mid;
    public boolean offlineDiag;
    public String offlineDiagHospital;//到线下诊所
    public long patientId;//患者ID
    public String patientPhone;
    public int patientSex;//性别
    public String sid;
    public long timeOut;
    public String userPin;

    public int replyLimitNumbers;//限制回复的最大条数
    public int packageNum;//套餐购买数量
    public double orderSum;//订单金额
    public String offlineDiagPic;
    public String offlineDiagResult;//线下诊所挂号后填写的结果
    public int roundNum;//轮次号

    //===================病例-预问诊相关信息=====================
    public String tongueAndFacePics;
    public String patientName;//患者名称
    public String marriedHistory;// 1:已婚，2：未婚
    public String habit;//个人习惯
    public String ownIllHistory;//现有病史
    public String drugAllergy;//过敏药物
    public String foodAllergy;//食物过敏
    public String familyIllHistory;//家族病史
    public String takeDrug;//正在服用的药物
    public int synthStatus;//诊断时合成状态

    /**
     * Starts at -1 so that a record whose server data never set this value can be told apart from
     * 1 or 2.
     */
    public int openRxAuth = -1;//-1没有信息，1没有开药权，2 有处方权
    public int patientWeight;
    public int patientHeight;
    /**
     * Stays null until convert() fills it, unless other code sets this public field directly.
     */
    public Patient patient;

    /**
     * Each call builds a new Patient from ageStr, patientSex, patientId, patientName and userPin,
     * and replaces any earlier one. Later changes to those fields are not seen until convert()
     * runs again. It returns this, so the call can be chained, for example
     * entity.convert().patient.
     */
    public InquiryDetailEntity convert() {
        Patient patient = new Patient();
        patient.ageString = ageStr;
        patient.gender = patientSex;
        patient.id = patientId;
        patient.name = patientName;
        patient.pin = userPin;
        this.patient = patient;
        return this;
    }
}
