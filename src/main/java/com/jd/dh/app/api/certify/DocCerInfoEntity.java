/*
 * Certification info read back from the server. It extends the step-one fields with statuses,
 * review text, image and signature fields, and can turn itself into step-two request bodies.
 */
package com.jd.dh.app.api.certify;

/**
 * 医生认证信息；状态：空或 -1/0 未提交，1 审核中，2 通过，3 未通过（examineContent 为审核意见）
 */
public class DocCerInfoEntity extends DocCerStep1Entity {

    /**
     * Boxed Integer, so a missing status stays null, which the class comment treats like not
     * submitted.
     */
    public Integer qualificationStatus;
    public Integer practiceStatus;
    public String examineContent;
    public String idCardImgs;
    public String practiceImgs;
    public String qualificationsImgs;
    public String titleImgs;
    public String practiceTime;
    public String handWrittenSignature;

    /**
     * Starts from convertToLicenseStep and adds the ID card, qualification, title and signature
     * fields; step-two fields not copied keep their defaults.
     */
    public DocCerStep2Entity convertToStep2() {
        DocCerStep2Entity step2 = convertToLicenseStep();
        step2.idCardImgs = idCardImgs;
        step2.qualificationsImgs = qualificationsImgs;
        step2.titleImgs = titleImgs;
        step2.handWrittenSignature = handWrittenSignature;
        return step2;
    }

    /**
     * 执业证照一步只带执业时间与执业证图片
     */
    public DocCerStep2Entity convertToLicenseStep() {
        // A new object on each call, so reassigning fields of the result leaves this entity
        // unchanged.
        DocCerStep2Entity step2 = new DocCerStep2Entity();
        step2.pin = pin;
        step2.practiceTime = practiceTime;
        step2.practiceImgs = practiceImgs;
        return step2;
    }
}
