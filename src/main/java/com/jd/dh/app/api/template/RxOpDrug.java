/*
 * Serializable drug line with an id, an amount and an int specialUsage value.
 */
package com.jd.dh.app.api.template;

import java.io.Serializable;

/**
 * 修改处方时提交的药品
 */
public class RxOpDrug implements Serializable {

    public long drugId;
    public int drugAmount;
    public int specialUsage;
}
