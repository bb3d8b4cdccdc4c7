/*
 * One drug line of a prescription template as sent to the server; its identity is the drug id
 * alone, so collections treat two lines for the same drug as duplicates.
 */
package com.jd.dh.app.api.template;

import java.io.Serializable;
import java.util.Arrays;

public class TpOpDrug implements Serializable {
  public String doctorPin;
  public long drugId;
  public String drugName;
  public int rxTemplateId;
  public String specification;
  public int operateType;
  public String maxUsingNum;
  public int drugAmount;
  public int specificationNum;
  public String specificationUnit;
  public String specialUsageName;
  public int specialUsage;
  /**
   * 是否在售标志
   * default=1
   */
  public int sellStatus = 1;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TpOpDrug that = (TpOpDrug) o;

    return drugId == that.drugId;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new long[]{drugId});
  }

  /**
   * Copies only the amount, id and special usage; every other field resets to its default,
   * including sellStatus back to 1.
   */
  public TpOpDrug copy() {
    TpOpDrug drug = new TpOpDrug();
    drug.drugAmount = drugAmount;
    drug.drugId = drugId;
    drug.specialUsage = specialUsage;
    return drug;
  }
}
