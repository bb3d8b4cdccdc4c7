/*
 * Bundles the choice lists for one drug's usage settings (single-dose units, usage methods and
 * frequencies) together with one usage detail record.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import java.util.List;

public class YzSingleMedicalUsageEntity {

    public List<String> singleUseUnit;
    public List<YzMedicalUsageDosageEntity> drugUsageList;
    public List<YzMedicalUsageFrequencyEntity> frequencyList;
    //用于返回前端用药说明数据
    public YzMedicalUsageDetailEntity singleAddDrugParam;
}
