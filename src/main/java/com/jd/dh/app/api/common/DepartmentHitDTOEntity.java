/*
 * Recursive serializable node: each department may hold child departments of this same type in
 * subDepartList.
 */
package com.jd.dh.app.api.common;

import java.io.Serializable;
import java.util.List;

/**
 * 科室（一级科室带二级科室列表 subDepartList）
 */
public class DepartmentHitDTOEntity implements Serializable {

    public String thirdDepartId;
    public String thirdDepartName;
    public List<DepartmentHitDTOEntity> subDepartList;
}
