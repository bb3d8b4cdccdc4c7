/*
 * Serializable pair of an operation code and the id of the template it acts on.
 */
package com.jd.dh.app.api.yz.bean.request;

import java.io.Serializable;

/**
 * 操作处方模板；operateType 3 为删除
 */
public class OperateRxTemplateRequestBean implements Serializable {

    public int operateType;
    public long rxTemplateId;
}
