/*
 * Serializable change request for one prescription line; parse fills every field except
 * operateType.
 */
package com.jd.dh.app.api.prescription;

import java.io.Serializable;

/**
 * 处方药品的增删改；operateType 1 新增，2 修改，3 删除
 */
public class RpOperaRequest implements Serializable {

    public int operateType;
    public long rxId;
    public long drugId;
    public int drugAmount;
    public String perDosage;
    public int days;
    public String path;
    public String usage;
    public String frequency;
    public String useUnit;

    /**
     * Drug name, specification, package unit and rxOpinion are not carried over, and operateType
     * must be set on its own.
     */
    public void parse(RpEntity rp) {
        rxId = rp.rxId;
        drugId = rp.drugId;
        drugAmount = rp.drugAmount;
        perDosage = rp.perDosage;
        days = rp.days;
        path = rp.path;
        usage = rp.usage;
        frequency = rp.frequency;
        useUnit = rp.useUnit;
    }
}
