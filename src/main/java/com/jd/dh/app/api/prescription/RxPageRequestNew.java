/*
 * Unlike RxPageRequest, the page number and size here are ints.
 */
package com.jd.dh.app.api.prescription;

import java.io.Serializable;

/**
 * 按状态分页查询处方的请求；rxStatus 为空时不按状态筛选
 */
public class RxPageRequestNew implements Serializable {

    public Integer rxStatus;
    public int pageNo;
    public int pageSize;
}
