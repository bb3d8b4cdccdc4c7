/*
 * Serializable request for submitting a traditional Chinese medicine prescription. It carries
 * identifiers for the prescription, consultation, patient and pharmacy, and the doctor's account.
 * It also holds western and TCM diagnosis codes with their descriptions, the dosing schedule, the
 * decoction method and the quantity.
 */
package com.jd.dh.app.api.yz.bean.request;

import java.io.Serializable;

public class SubmitTcmRxRequestBean implements Serializable {
    /**
     * Like every numeric field here it is primitive, so an unset value reads as 0 and can never be
     * null.
     */
    public long rxId;
    /**
     * 问诊ID
     */
    public long diagId;
    /**
     * 患者id
     */
    public long patientId;
    /**
     * 药店id
     */
    public long drugstoreId;
    /**
     * Text name sent alongside drugstoreId.
     */
    public String drugstoreName;
    /**
     * 中药类型（单煎、多煎、自定义）
     */
    public int chineseHerbalType;
    /**
     * 医生账号
     */
    public String doctorPin;
    /**
     * 处方号 （回显）
     */
    public int rxType;
    /**
     * 处方加工方式（自取、快递）
     */
    public int processType;
    /**
     * 出诊西医诊断icd编码
     */
    public String diagnosisIcd;
    /**
     * 出诊西医诊断icd说明
     */
    public String diagnosisDesc;
    /**
     * 出诊中医诊断icd编码
     */
    public String tcmDiagnosisIcd;
    /**
     * 出诊中医诊断icd说明
     */
    public String tcmDiagnosisDesc;
    /**
     * 出诊中医辩证类型编码
     */
    public String syndromeTypeIcd;
    /**
     * 出诊中医辩证类型说明
     */
    public String syndromeType;
    /**
     * 嘱托
     */
    public String noticeInfo;
    /**
     * 类别
     */
    public int rxCategory;
    /**
     * 每天剂数
     */
    public int dailyDose;
    /**
     * 每剂次数
     */
    public int preDoseUseTimes;
    /**
     * 煎法
     */
    public String boil;
    /**
     * 数量
     */
    public int amount;
}
