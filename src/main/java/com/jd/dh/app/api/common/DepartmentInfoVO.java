/*
 * View item for department selection, built by parse from a two-level department tree, with the
 * chosen entries marked.
 */
package com.jd.dh.app.api.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室页面的一项
 */
public class DepartmentInfoVO implements Serializable {

    public String deptId;
    public String deptName;
    public boolean selected;
    public List<DepartmentInfoVO> subDeptList;

    /**
     * 由科室数据生成，并按已选的一、二级科室 id 标记 selected
     */
    public static DepartmentInfoVO parse(DepartmentHitDTOEntity entity, String selectedFirstDeptId, String selectedSecondDeptId) {
        DepartmentInfoVO first = new DepartmentInfoVO();
        first.deptId = entity.thirdDepartId;
        first.deptName = entity.thirdDepartName;
        // A null id never counts as selected, even when the selected id passed in is also null.
        first.selected = first.deptId != null && first.deptId.equals(selectedFirstDeptId);
        first.subDeptList = new ArrayList<>();
        // A null child list yields an empty list rather than null, and only one child level is
        // copied; deeper lists are dropped.
        if (entity.subDepartList != null) {
            for (DepartmentHitDTOEntity sub : entity.subDepartList) {
                DepartmentInfoVO second = new DepartmentInfoVO();
                second.deptId = sub.thirdDepartId;
                second.deptName = sub.thirdDepartName;
                // Children match only the second-level id, whether or not their parent matched.
                second.selected = second.deptId != null && second.deptId.equals(selectedSecondDeptId);
                first.subDeptList.add(second);
            }
        }
        return first;
    }
}
