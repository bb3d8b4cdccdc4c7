/*
 * Wraps the doctor's advice text as a list row of view type 4.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzOpenOrDoctorAdviceEntity implements MultiItemEntity{

    // 医嘱
    public String doctorAdvice;

    @Override
    public int getItemType() {
        return 4;
    }
}
