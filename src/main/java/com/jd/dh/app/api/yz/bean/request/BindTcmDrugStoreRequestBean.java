/*
 * Serializable binding of one prescription to a dosage type code and a drugstore id and name.
 */
package com.jd.dh.app.api.yz.bean.request;

import java.io.Serializable;

/**
 * 为中药处方选择剂型与药房
 */
public class BindTcmDrugStoreRequestBean implements Serializable {

    public long rxId;
    public int chineseHerbalType;
    public long drugstoreId;
    public String drugstoreName;
}
