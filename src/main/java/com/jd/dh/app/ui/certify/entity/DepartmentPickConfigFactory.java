package com.jd.dh.app.ui.certify.entity;

import com.jd.dh.app.ui.certify.DepartmentChooseActivity;
import com.jd.yz.R;

/**
 * Builds the department picker configs.
 */
public class DepartmentPickConfigFactory {

    /**
     * Certification: nothing picked beforehand, a second-level pick returns at once.
     */
    public static DepartmentPickBaseConfig createBaseConfig() {
        return new DepartmentPickBaseConfig(R.string.title_certify_choose_department,
                DepartmentChooseActivity.INTERACTION_TYPE_DIRECT, R.string.ok, null, null);
    }

    /**
     * Changing the department on file: the current one is preselected and the change is confirmed
     * with the button.
     */
    public static DepartmentPickBaseConfig createBaseConfig(String departmentLevel1, String departmentLevel2) {
        return new DepartmentPickBaseConfig(R.string.title_doc_edit_department,
                DepartmentChooseActivity.INTERACTION_TYPE_POSITIVE, R.string.ok, departmentLevel1, departmentLevel2);
    }
}
