/*
 * Serializable holder keyed by pin; the price is a BigDecimal, so decimal amounts stay exact.
 */
package com.jd.dh.app.api.certify;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 医生扩展信息：擅长、简介、问诊价格
 */
public class DocSaveExtendInfo implements Serializable {

    public String pin;
    public String adept;
    public String introduction;
    public BigDecimal diagPrice;
}
