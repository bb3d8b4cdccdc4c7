package com.jd.dh.app.ui.certify.entity;

import android.app.Activity;
import android.content.Intent;

import com.jd.dh.app.api.common.DepartmentHitDTOEntity;
import com.jd.dh.app.ui.certify.DepartmentChooseActivity;

import java.io.Serializable;

/**
 * How DepartmentChooseActivity behaves: its title, whether a second-level pick returns at once or
 * waits for the confirm button, the departments picked beforehand, and what a pick does.
 */
public class DepartmentPickBaseConfig implements Serializable {

    private final int titleResId;
    @DepartmentChooseActivity.InteractionType
    private final int interationType;
    private final int positiveTitleResId;
    private final String departmentLevel1;
    private final String departmentLevel2;

    public DepartmentPickBaseConfig(int titleResId, @DepartmentChooseActivity.InteractionType int interationType,
                                    int positiveTitleResId, String departmentLevel1, String departmentLevel2) {
        this.titleResId = titleResId;
        this.interationType = interationType;
        this.positiveTitleResId = positiveTitleResId;
        this.departmentLevel1 = departmentLevel1;
        this.departmentLevel2 = departmentLevel2;
    }

    public int getTitleResId() {
        return titleResId;
    }

    @DepartmentChooseActivity.InteractionType
    public int getInterationType() {
        return interationType;
    }

    public int getPositiveTitleResId() {
        return positiveTitleResId;
    }

    /**
     * thirdDepartId of the first-level department picked beforehand, or null.
     */
    public String getDepartmentLevel1() {
        return departmentLevel1;
    }

    /**
     * thirdDepartId of the second-level department picked beforehand, or null.
     */
    public String getDepartmentLevel2() {
        return departmentLevel2;
    }

    /**
     * Returns both levels to the screen that opened the picker and closes it.
     */
    public void onDepartmentPicked(Activity activity, DepartmentHitDTOEntity level1, DepartmentHitDTOEntity level2) {
        Intent data = new Intent();
        data.putExtra(DepartmentChooseActivity.RESULT_PICKED_LEVEL_1, level1);
        data.putExtra(DepartmentChooseActivity.RESULT_PICKED_LEVEL_2, level2);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
