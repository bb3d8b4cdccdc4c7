/*
 * Serializable request body posted by saveCertifyStep1 and saveQualifyExtendInfo, and the base
 * class of DocCerInfoEntity.
 */
package com.jd.dh.app.api.certify;

import java.io.Serializable;

/**
 * 医生认证第一步（基本信息）与擅长、简介
 */
public class DocCerStep1Entity implements Serializable {

    public String pin;
    public String name;
    public int sex;
    public String idCard;
    public String img;
    /**
     * Hospital and title ids are primitive longs that default to 0, while department ids are
     * strings.
     */
    public long hospitalId;
    public String hospitalName;
    public String firstDepartmentId;
    public String firstDepartmentName;
    public String secondDepartmentId;
    public String secondDepartmentName;
    public long titleId;
    public String titleName;
    public String practiceCode;
    public String adept;
    public String introduction;
}
