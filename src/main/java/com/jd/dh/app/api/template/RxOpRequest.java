/*
 * Serializable request naming the prescription, its drug lines and the pharmacy id.
 */
package com.jd.dh.app.api.template;

import java.io.Serializable;
import java.util.List;

/**
 * 修改处方的请求
 */
public class RxOpRequest implements Serializable {

    public long rxId;
    public List<RxOpDrug> rxItems;
    public long pharmacyId;
}
