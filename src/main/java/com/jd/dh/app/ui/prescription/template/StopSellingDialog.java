/*
 * Lists drugs that are no longer on sale. Each drug of the given list becomes one row with its
 * name and the fixed text "已下架", added to llContent in list order. A null or empty list adds no
 * rows.
 */
package com.jd.dh.app.ui.prescription.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.dh.app.api.template.TpOpDrug;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.yz.R;

import java.util.List;

public class StopSellingDialog extends BaseSimpleDialog {
    private LinearLayout llContent;
    private List<TpOpDrug> stopSellingDrugList;

    public StopSellingDialog(@NonNull Context context, List<TpOpDrug> stopSellingDrugList) {
        super(context);
        this.stopSellingDrugList = stopSellingDrugList;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        llContent = findViewById(R.id.llRealContent);
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
        if (stopSellingDrugList == null) {
            return;
        }

        // Rows are inflated with llContent as parent but not attached. The layout params therefore
        // apply, and addView places the rows in order.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (TpOpDrug drug : stopSellingDrugList) {
            View child = layoutInflater.inflate(R.layout.item_violate_1819, llContent, false);
            TextView tvViolateName = child.findViewById(R.id.tvViolateName);
            TextView tvViolateDesc = child.findViewById(R.id.tvViolateDesc);
            tvViolateName.setText(drug.drugName);
            tvViolateDesc.setText("已下架");

            llContent.addView(child);
        }
    }

    @Override
    public int getContentRes() {
        return R.layout.dialog_view_1819;
    }
}
