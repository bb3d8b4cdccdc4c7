/*
 * Serializable wrapper whose only field is a list of prescriptions.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 历史处方的一页
 */
public class QueryRxHistoryResponseEntity implements Serializable {

    public List<YzRxEntity> list;
}
