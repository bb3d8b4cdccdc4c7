/*
 * A drug search result shown as a list item; equality and hashing use only id, and every instance
 * reports item type 1.
 */
package com.jd.dh.app.api.template;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

import java.util.Arrays;
import java.util.List;

public class TpSearchDrug implements MultiItemEntity {

  /**
   * The only view type any search result reports, so a multi-type adapter sees all of them as one
   * kind.
   */
  public static final int TYPE_OR_WESTERN_MEDICAL = 1;

  public long id;
  public String drugName;
  public String specification;
  public String manufacturer;
  public String price;
  public String priceStr;
  public String maxUsingNum;
  public String unit;
  public float sellPrice;
  public String sellPriceStr;
  public String packageUnitName;
  public List<TpDrug1819VO> drug1819VOList;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TpSearchDrug that = (TpSearchDrug) o;

    return id == that.id;
  }

  @Override
  public int hashCode() {
    // Hashing a one-element array of id keeps hashCode consistent with the id-only equals.
    return Arrays.hashCode(new long[]{id});
  }

  @Override
  public int getItemType() {
    return TYPE_OR_WESTERN_MEDICAL;
  }
}
