/*
 * Plain serializable holder of seven public String fields: the pin, the image lists, the practice
 * time and the signature, with no behaviour.
 */
package com.jd.dh.app.api.certify;

import java.io.Serializable;

/**
 * 医生认证第二步（证件图片，多张以逗号分隔）与执业信息
 */
public class DocCerStep2Entity implements Serializable {

    public String pin;
    public String idCardImgs;
    public String practiceImgs;
    public String qualificationsImgs;
    public String titleImgs;
    public String practiceTime;
    public String handWrittenSignature;
}
