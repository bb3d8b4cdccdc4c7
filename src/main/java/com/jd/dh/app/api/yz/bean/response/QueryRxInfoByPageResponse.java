/*
 * Same shape as the history page: a single list of YzRxEntity.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 患者处方列表的一页
 */
public class QueryRxInfoByPageResponse implements Serializable {

    public List<YzRxEntity> list;
}
