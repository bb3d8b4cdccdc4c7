/*
 * Serializable price payload keyed by pin; a BigDecimal keeps the amount exact.
 */
package com.jd.dh.app.api.mine;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 设置问诊价格的请求
 */
public class DocSetPriceRequest implements Serializable {

    public String pin;
    public BigDecimal price;
}
