/*
 * A toolbar screen that supplies activity_add_drug as its content layout and the add-drug title
 * string, and does nothing in init, so it adds no behaviour beyond its base activity.
 */
package com.jd.dh.app.ui.prescription;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jd.dh.app.ui.BaseToolbarActivity;
import com.jd.yz.R;

public class AddDrug extends BaseToolbarActivity {

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_add_drug;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected boolean isCanGoBack() {
        return false;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.prescription_add_drug_title;
    }
}
