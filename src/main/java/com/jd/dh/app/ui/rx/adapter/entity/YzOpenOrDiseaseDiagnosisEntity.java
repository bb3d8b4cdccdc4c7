/*
 * Carries the disease diagnosis, the traditional Chinese medicine diagnosis and the syndrome type,
 * each as a description plus a code, as one row of a multi-type list.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzOpenOrDiseaseDiagnosisEntity implements MultiItemEntity{
    // 疾病诊断
    public String diagnosisDesc;

    //疾病诊断id
    public String diagnosisIcd;

    // 中医诊断
    public String tcmDiagnosisDesc;

    //中医诊断id
    public String tcmDiagnosisIcd;

    // 中医证型
    public String syndromeType;

    //中医证型id
    public String syndromeTypeIcd;

    /**
     * The adapter picks this row's view by the returned type 2.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
