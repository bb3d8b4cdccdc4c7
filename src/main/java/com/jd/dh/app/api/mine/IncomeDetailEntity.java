/*
 * Serializable income record; money is a BigDecimal and earningDate stays a raw string.
 */
package com.jd.dh.app.api.mine;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 收入明细的一条；type 1、2 为收入，其他为支出
 */
public class IncomeDetailEntity implements Serializable {

    public int type;
    public String typeDes;
    public String patientName;
    public BigDecimal money;
    public String earningDate;
}
