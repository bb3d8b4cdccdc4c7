/*
 * Lists each drug of the original list in its own row, showing the drug name. When the new list
 * holds a drug with the same drugId, the row also shows both amounts as "列表Xg / 模板Yg". Rows are
 * inflated into llContent, which initContentView looks up before afterInitViews fills it.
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

public class DrugExistDialog extends BaseSimpleDialog {
    private LinearLayout llContent;
    private List<TpOpDrug> oriList;
    private List<TpOpDrug> newList;

    public DrugExistDialog(@NonNull Context context, List<TpOpDrug> originalDrugList,
                           List<TpOpDrug> newDrugList) {
        super(context);
        this.oriList = originalDrugList;
        this.newList = newDrugList;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        llContent = findViewById(R.id.llRealContent);
    }

    /**
     * Linear search by drugId that returns the first match in newList, or null when nothing
     * matches. newList must be non-null.
     */
    private TpOpDrug getNewDrug(TpOpDrug drug) {
        for (TpOpDrug newDrug : newList) {
            if (newDrug.drugId == drug.drugId) {
                return newDrug;
            }
        }
        return null;
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (TpOpDrug drug : oriList) {
            View child = layoutInflater.inflate(R.layout.item_violate_1819, llContent, false);
            TextView tvViolateName = child.findViewById(R.id.tvViolateName);
            TextView tvViolateDesc = child.findViewById(R.id.tvViolateDesc);
            tvViolateName.setText(drug.drugName);

            // Without a match the description is not set, so the row shows whatever the item
            // layout defines. For example, a list amount of 10 and a template amount of 12 give
            // "列表10g / 模板12g".
            TpOpDrug newDrug = getNewDrug(drug);
            StringBuilder descBuilder = new StringBuilder();
            if (newDrug != null) {
                tvViolateDesc.setText(descBuilder.append("列表").append(drug.drugAmount).append("g / ")
                        .append("模板").append(newDrug.drugAmount).append("g").toString());
            }

            llContent.addView(child);
        }
    }

    @Override
    public int getContentRes() {
        return R.layout.dialog_view_1819;
    }

}
