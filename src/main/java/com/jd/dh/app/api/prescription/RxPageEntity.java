/*
 * Serializable page wrapper that holds only the list of prescription details.
 */
package com.jd.dh.app.api.prescription;

import java.io.Serializable;
import java.util.List;

/**
 * 处方列表的一页
 */
public class RxPageEntity implements Serializable {

    public List<RxDetailEntity> data;
}
