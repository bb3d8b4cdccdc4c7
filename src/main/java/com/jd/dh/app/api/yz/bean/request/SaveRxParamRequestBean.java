/*
 * The ids are boxed Longs so they can be null; category and type are primitive int codes.
 */
package com.jd.dh.app.api.yz.bean.request;

import java.io.Serializable;

/**
 * 保存（新建）处方；没有问诊或患者时对应 id 为空
 */
public class SaveRxParamRequestBean implements Serializable {

    public Long diagId;
    public Long patientId;
    public String sid;
    public int rxCategory;
    public int rxType;
}
