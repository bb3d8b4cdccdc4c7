/*
 * Holds the signing time, the patient's name, sex code, age and department, and the hospital name
 * for the review list row of view type 5.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzReviewRxPatientEntity implements MultiItemEntity {

    //签方时间
    public String rxtime;

    //患者姓名
    public String patName;
    // 患者性别
    public int patSex;

    //患者年龄
    public String patAge;
    //患者科室
    public String patDep;

    //医院
    public String patHospitalName;

    @Override
    public int getItemType() {
        return 5;
    }
}
