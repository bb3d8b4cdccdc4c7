/*
 * Serializable state for a chosen dosage form: its name and id, the pharmacy and template type,
 * the boil selection and its options, and the prescription's drug items, all as public fields.
 */
package com.jd.dh.app.api.yz.entity;

import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;

import java.io.Serializable;
import java.util.List;

public class SelectDosageFromEntity implements Serializable{
    public String dosageFrom;
    //剂型编码
    public int dosageId;
    //处方渠道类型 0：普通渠道 1：慢病渠道
    public int rxCategory;
    public String boil;
    public List<YzRxDrugEntity> rxItemVOS;
    //药房信息
    public long pharmacyId;
    public long rxId;
    //药房名称
    public String pharmacyName;
    //处方模板类型 1：中药协定处方模板 2：中药处方模板 3：方剂处方模板 4：西药 5：中成药
    public int pharmacyType;
    public String pharmacyTypeDesc;
    public String boilDesc;
    public List<BoilEntity> boilSetting;

}
