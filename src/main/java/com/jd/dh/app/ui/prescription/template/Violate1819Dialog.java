/*
 * Lists searched drugs together with their contraindicated partners. Each TpSearchDrug becomes a
 * row with its name and a sentence naming every drug in its drug1819VOList. A null violateList
 * adds no rows.
 */
package com.jd.dh.app.ui.prescription.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.dh.app.api.template.TpDrug1819VO;
import com.jd.dh.app.api.template.TpSearchDrug;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.yz.R;

import java.util.List;

public class Violate1819Dialog extends BaseSimpleDialog {
    private LinearLayout llContent;
    private List<TpSearchDrug> violateList;

    public Violate1819Dialog(@NonNull Context context, List<TpSearchDrug> violateList) {
        super(context);
        this.violateList = violateList;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        llContent = findViewById(R.id.llRealContent);
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
        if (violateList == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (TpSearchDrug violate : violateList) {
            View child = layoutInflater.inflate(R.layout.item_violate_1819, llContent, false);
            TextView tvViolateName = child.findViewById(R.id.tvViolateName);
            TextView tvViolateDesc = child.findViewById(R.id.tvViolateDesc);
            tvViolateName.setText(violate.drugName);

            StringBuilder descBuilder = new StringBuilder();
            // A null or empty drug1819VOList gives an empty string, which still overwrites the
            // layout's description text. For two entries A and B, the loop builds "不宜与A、B、", and
            // the trim below turns it into "不宜与A、B同用".
            if (violate.drug1819VOList != null &&
                    violate.drug1819VOList.size() > 0) {
                descBuilder.append("不宜与");
                for (TpDrug1819VO incompatibility : violate.drug1819VOList) {
                    // Each entry's contraindicationDrug must be non-null, because its drugName is
                    // read directly.
                    descBuilder.append(incompatibility.contraindicationDrug.drugName).append("、");
                }
                // The trailing "、" is removed. Example: one entry "A" gives
                // "不宜与A同用".
                if (violate.drug1819VOList.size() >= 1) {
                    descBuilder.deleteCharAt(descBuilder.length() - 1);
                }
                descBuilder.append("同用");
            }
            tvViolateDesc.setText(descBuilder.toString());

            llContent.addView(child);
        }
    }

    @Override
    public int getContentRes() {
        return R.layout.dialog_view_1819;
    }

}
