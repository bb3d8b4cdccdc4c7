/*
 * The amounts are kept as strings, not numbers, and showBoilMoney is a separate boolean flag.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

/**
 * 处方费用（元）
 */
public class QueryRxMoneyResponseBean implements Serializable {

    public String drugTotalMoney;
    public String boilMoney;
    public boolean showBoilMoney;
    public String totalMoney;
}
