/*
 * Has the same diagnosis fields as YzOpenOrDiseaseDiagnosisEntity, each a description plus a code,
 * but reports view type 6 so the review list maps it to its own row type.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzReviewRxDiseaseDiagnosisEntity implements MultiItemEntity {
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

    @Override
    public int getItemType() {
        return 6;
    }
}
