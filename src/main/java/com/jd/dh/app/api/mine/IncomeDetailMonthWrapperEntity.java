/*
 * Serializable month header row that holds only the month as a string.
 */
package com.jd.dh.app.api.mine;

import java.io.Serializable;

/**
 * 收入明细中的月份标题
 */
public class IncomeDetailMonthWrapperEntity implements Serializable {

    public String monthNumber;
}
