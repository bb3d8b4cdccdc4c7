/*
 * Holds a delisting status code and the list of delisted drug ids.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import java.util.List;

public class YzMedicalShelfEntity {
    //下架状态。0：无下架，1：全部下架  2:单品下架
    public String status;
    //下架的id数组
    public List<String> downDrugList;
}
