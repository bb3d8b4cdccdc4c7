/*
 * Serializable prescription line item, one drug per object. It carries the ids of its
 * prescription, pharmacy, consultation and patient, and the SKU and price. It also holds usage,
 * dosage, batch and sale-status details.
 */
package com.jd.dh.app.api.yz.bean.response;

import java.io.Serializable;

public class YzRxDrugEntity implements Serializable {

  public long rxDetailId;
  public long drugstoreId;
  public String patientPin;
  public String doctorPin;
  public long rxId;
  public String skuName;
  /**
   * The price is held as text, so any arithmetic needs it parsed first.
   */
  public String skuPrice;
  public String useUnit;
  public int days;
  public int drugAmount;
  public String frequency;
  /**
   * frequency and frequencyCode are separate fields, so the text and the code can each be read
   * without the other.
   */
  public String frequencyCode;
  public String drugUsage;
  public String usageMethod;
  public String perDosage;
  public String dosage;
  public String expiredTime;
  public String usageDosage;
  public boolean excessFlag;
  public long drugId;
  public int drugSkuType;
  public String drugName;
  public long skuId;
  public String specification;
  public String batchNo;
  public String manufacturer;
  public String remark;
  public String drugItem;
  public long diagId;
  public int maxUseNum;//该药品单次最大可用包装数量
  public int sellStatus;//药品售卖状态 1：可售，2：下架(不可售),3：锁价(不可售)
  public int specialUsage;
  public String specialUsageDesc;
}
