/*
 * Plain holder filled from an H5 page's parameters; it contains no logic.
 */
package com.jd.dh.app.login.web.dto;

import java.util.List;

/**
 * H5追加处方药品时传入的参数
 */
public class PrescriptionEditParam {
    public long rxId;
    /**
     * 处方中已选的药品id，搜索时过滤掉
     */
    public List<Long> selectedDrugIds;
}
