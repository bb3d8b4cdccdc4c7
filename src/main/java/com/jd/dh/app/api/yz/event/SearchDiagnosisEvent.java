/*
 * Plain event object that wraps the chosen diagnosis entity.
 */
package com.jd.dh.app.api.yz.event;

import com.jd.dh.app.api.yz.entity.SearchDiagnosisEntity;

/**
 * 选择诊断的事件
 */
public class SearchDiagnosisEvent {

    public SearchDiagnosisEntity entity;
}
