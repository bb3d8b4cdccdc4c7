package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

import java.util.List;

public class YzReviewRxRxDetailEntity implements MultiItemEntity {

    //处方类型 0：中药处方，2：中成药处方，1：西药处方，3:OTC
    public int rxCategory;

    //中药的所需求
    public int amount;

    //每日剂量
    public int dailyDose;

    //处方的饮片类型/ 剂型
    public String chineseHerbalTypeDesc;

    //煎法
    public String boil;

    //煎法的文字
    public String boilDesc;

    // 每次剂量 水煎剂剂量，毫升
    public int preDoseUseTimes;


    //处方的药房
    public String drugStoreName;

    //签名医生的userPin
    public String doctorSignature;

    //药品列表
    public List<YzRxDrugEntity> rxItemVOS;

    /**
     * Only category 2 maps to 13; 0, 1 and 3 all map to 7, unlike the open entity where 0 also
     * maps to 12.
     */
    @Override
    public int getItemType() {
//        rxCategory: 0中药；1:西药; 2中成药
        return rxCategory == 2 ? 13 : 7;
    }
}
