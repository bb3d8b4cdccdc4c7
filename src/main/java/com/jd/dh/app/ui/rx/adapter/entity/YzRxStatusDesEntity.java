/*
 * Holds a doctor-facing status code and the rejection reason text, which the list adapter renders
 * as view type 11.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzRxStatusDesEntity implements MultiItemEntity {
    public int doctorShowStatus;
    //驳回原因
    public String originAuditOpinion;

    @Override
    public int getItemType() {
        return 11;
    }
}
