/*
 * Holds three URL strings, the first tied to the reviewing pharmacist, as the list row of view
 * type 10.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzReviewRxDoctorEntity implements MultiItemEntity {
    //审方药剂师
    public String phaUrl;

    public String docUrl;

    public String checkUrl;
    @Override
    public int getItemType() {
        return 10;
    }
}
