/*
 * Holds the drug price, the decoction fee and the total as strings, plus a flag that decides
 * whether the fee is shown, as view type 9.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzReviewRxRxMoneyEntity implements MultiItemEntity{

    //西药 产生总价
    public String drugPrice;

    //煎费  产生的煎费
    public String friedPrice;

    //总价
    public String allPrice;

    //是否展示煎费 无煎费不展示
    public boolean showBoilMoney;

    @Override
    public int getItemType() {
        return 9;
    }
}
