/*
 * Holds the doctor's advice text for the review list, reported as view type 8.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzReviewRxDoctorAdviceEntity implements MultiItemEntity {

    // 医嘱
    public String doctorAdvice;

    @Override
    public int getItemType() {
        return 8;
    }
}
