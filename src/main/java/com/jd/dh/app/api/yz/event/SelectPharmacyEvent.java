/*
 * Plain event object that wraps the SelectDosageFromEntity to choose from.
 */
package com.jd.dh.app.api.yz.event;

import com.jd.dh.app.api.yz.entity.SelectDosageFromEntity;

/**
 * 要选择剂型与药房的事件
 */
public class SelectPharmacyEvent {

    public SelectDosageFromEntity entity;
}
