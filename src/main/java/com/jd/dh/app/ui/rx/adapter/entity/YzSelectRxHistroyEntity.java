/*
 * Wraps one prescription record as a history list row, reported to the adapter as view type 2.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzSelectRxHistroyEntity implements MultiItemEntity {
    public YzRxEntity rxEntity;

    @Override
    public int getItemType() {
        return 2;
    }
}
