/*
 * Holds the patient's name, sex code, age and department for the list row that the adapter renders
 * as view type 1.
 */
package com.jd.dh.app.ui.rx.adapter.entity;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

public class YzOpenOrPatientEntity implements MultiItemEntity {
    //患者姓名
    public String patName;
    // 患者性别
    public int patSex;

    //患者年龄
    public String patAge;
    //患者科室
    public String patDep;

    @Override
    public int getItemType() {
        return 1;
    }
}
