/*
 * Plain event object that wraps the chosen dosage form and pharmacy entity.
 */
package com.jd.dh.app.api.yz.event;

import com.jd.dh.app.api.yz.entity.SelectDosageFromEntity;

/**
 * 选择了剂型与药房，刷新开方页
 */
public class RefreshOrRxDetailEvent {

    public SelectDosageFromEntity entity;
}
