/*
 * Serializable prescription line; rxId and drugId identify it, and its dosing fields are the ones
 * RpOperaRequest.parse copies.
 */
package com.jd.dh.app.api.prescription;

import java.io.Serializable;

/**
 * 处方中的一个药品；rxOpinion 为 true 表示超量需填写说明
 */
public class RpEntity implements Serializable {

    public long rxId;
    public long drugId;
    public boolean rxOpinion;
    public String drugName;
    public String specification;
    public String packageUnit;
    public String useUnit;
    public int drugAmount;
    public String perDosage;
    public int days;
    public String path;
    public String usage;
    public String frequency;
}
