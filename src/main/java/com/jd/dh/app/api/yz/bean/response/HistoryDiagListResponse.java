/*
 * Serializable page of InquireBean items plus an int total used for paging.
 */
package com.jd.dh.app.api.yz.bean.response;

import com.jd.dh.app.api.Bean.InquireBean;

import java.io.Serializable;
import java.util.List;

/**
 * 历史问诊的一页；total 为总页数
 */
public class HistoryDiagListResponse implements Serializable {

    public List<InquireBean> list;
    public int total;
}
