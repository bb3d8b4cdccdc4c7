/*
 * Shows each drug of violateList as a row in a FlexboxLayout, with its name and its amount
 * followed by its unit. A null list leaves the content empty.
 */
package com.jd.dh.app.ui.prescription.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.dh.app.api.template.TpOpDrug;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.yz.R;

import java.util.List;

public class OverWeightDialog extends BaseSimpleDialog {
    private FlexboxLayout fblContent;
    private List<TpOpDrug> violateList;

    public OverWeightDialog(@NonNull Context context, List<TpOpDrug> violateList) {
        super(context);
        this.violateList = violateList;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // fblContent is looked up here so that afterInitViews can add the rows to it.
        fblContent = findViewById(R.id.fblRealContent);
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
        if (violateList == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (TpOpDrug violate : violateList) {
            View child = layoutInflater.inflate(R.layout.item_violate_1819, fblContent, false);
            TextView tvViolateName = child.findViewById(R.id.tvViolateName);
            TextView tvViolateDesc = child.findViewById(R.id.tvViolateDesc);
            tvViolateName.setText(violate.drugName);
            // The amount and the unit are joined with no space; for example, 30 and "g" give
            // "30g".
            tvViolateDesc.setText(violate.drugAmount + violate.specificationUnit);
            fblContent.addView(child);
        }
    }

    @Override
    public int getContentRes() {
        return R.layout.dialog_view_over_weight;
    }
}
