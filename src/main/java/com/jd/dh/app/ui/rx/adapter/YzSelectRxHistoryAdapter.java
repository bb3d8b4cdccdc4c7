/*
 * Lists past prescriptions so one can be chosen. Each row shows the doctor's avatar, name and
 * department, the creation time, the diagnosis, drug chips and a check mark. The selection lives
 * in static fields on YzSelectRxTemplateActivity, which the template list adapter also uses.
 * Clicking a row here stores its rxId, sets the template selection to -1, and redraws this list.
 * Rows then show the check when their rxId equals the stored value.
 */
package com.jd.dh.app.ui.rx.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.api.yz.entity.DiseaseIcdEntity;
import com.jd.dh.app.ui.rx.activity.YzSelectRxTemplateActivity;
import com.jd.dh.app.ui.rx.adapter.entity.YzSelectRxHistroyEntity;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import java.util.List;

/**
 * 选择处方页面历史处方Adapter
 */
public class YzSelectRxHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type of history rows; each entity in the list must return it from getItemType to be
     * bound by RxTemplateItem.
     */
    public static final int ITEM_TYPE_RX_TEMPLATE = 2;

    public YzSelectRxHistoryAdapter(RecyclerView owner, List<MultiItemEntity> data) {
        super(owner, data);
        addItemType(ITEM_TYPE_RX_TEMPLATE, R.layout.item_select_histroy_rx_template,
                RxTemplateItem.class);
    }

    @Override
    protected int getViewType(MultiItemEntity multiItemEntity) {
        return multiItemEntity.getItemType();
    }

    @Override
    protected String getItemKey(MultiItemEntity multiItemEntity) {
        // The key is the item type followed by "_", so every type-2 row gets the key "2_".
        return String.valueOf(multiItemEntity.getItemType()) + "_";
    }

    /**
     * Binds a YzSelectRxHistroyEntity, whose rxEntity carries the prescription data.
     */
    public static class RxTemplateItem extends
            RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, YzSelectRxHistroyEntity> {

        /**
         * These fields are overwritten on each bind, so they only ever point at the views of the
         * row bound last.
         */
        private SimpleDraweeView docLogo;
        private TextView docDesc;
        private TextView time;
        private TextView diseaseDiagnosisDesc;

        public RxTemplateItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final YzSelectRxHistroyEntity data, int position,
                            boolean payloadSelected) {
            docLogo = (SimpleDraweeView) holder.getView(R.id.doc_logo);
            docDesc = (TextView) holder.getView(R.id.doc_desc);
            time = (TextView) holder.getView(R.id.rx_template_time);
            diseaseDiagnosisDesc = (TextView) holder.getView(R.id.disease_diagnosis_desc);
            FlexboxLayout drugs = (FlexboxLayout) holder.getView(R.id.rx_template_drugs);
            ImageView selected = (ImageView) holder.getView(R.id.rx_template_selected);

            // An empty or null picture URL shows the default avatar resource instead of loading an
            // image.
            if (TextUtils.isEmpty(data.rxEntity.doctorHeadPic)) {
                docLogo.setActualImageResource(R.drawable.certify_default_avatar);
            } else {
                docLogo.setImageURI(data.rxEntity.doctorHeadPic);
            }
            // Name and department are joined by two spaces, and a missing part becomes empty; for
            // example, only a name "D" gives "D  ".
            docDesc.setText((TextUtils.isEmpty(data.rxEntity.doctorName) ? "" : data.rxEntity.doctorName)
                    + "  "
                    + (TextUtils.isEmpty(data.rxEntity.secondDepartmentName) ? "" : data.rxEntity.secondDepartmentName));
            time.setVisibility(View.VISIBLE);
            time.setText(data.rxEntity.rxCreateTimeStr);
            // The diagnosis defaults to diagnosisDesc. If diagnosisIcd is non-empty, it is parsed
            // as a JSON list of DiseaseIcdEntity, and the first entry's name wins; for example,
            // [{"name":"A"},{"name":"B"}] gives "A". An empty list keeps diagnosisDesc.
            String desease = data.rxEntity.diagnosisDesc;
            if (!TextUtils.isEmpty(data.rxEntity.diagnosisIcd)) {
                List<DiseaseIcdEntity> icds = JSON.parseObject(data.rxEntity.diagnosisIcd,
                        new TypeReference<List<DiseaseIcdEntity>>() {
                        });
                if (icds != null && !icds.isEmpty()) {
                    desease = icds.get(0).name;
                }
            }
            // A null diagnosis is shown as empty text.
            diseaseDiagnosisDesc.setText(TextUtils.isEmpty(desease) ? "" : desease);

            // Row views are reused, so the previous prescription's chips are removed first.
            drugs.removeAllViews();
            if (data.rxEntity.rxItemVOS != null) {
                for (YzRxDrugEntity drug : data.rxEntity.rxItemVOS) {
                    View drugItemView = View.inflate(drugs.getContext(), R.layout.item_rx_history_template_drug, null);
                    TextView nameAmount = drugItemView.findViewById(R.id.template_drug_name_amount);
                    TextView specialUsage = drugItemView.findViewById(R.id.template_drug_special_usage);
                    // The amount is followed directly by drugItem; for example, "A", 3 and "u"
                    // give "A 3u".
                    nameAmount.setText(drug.drugName + " " + drug.drugAmount + drug.drugItem);
                    if (drug.specialUsage > 0) {
                        specialUsage.setVisibility(View.VISIBLE);
                    } else {
                        specialUsage.setVisibility(View.GONE);
                    }
                    specialUsage.setText(drug.specialUsageDesc);

                    drugs.addView(drugItemView, FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
            }

            // Both the check mark and the row's selected state come from comparing rxId with the
            // static selectedRxId at bind time.
            selected.setVisibility(data.rxEntity.rxId == YzSelectRxTemplateActivity.selectedRxId
                    ? View.VISIBLE : View.GONE);
            holder.itemView.setSelected(data.rxEntity.rxId == YzSelectRxTemplateActivity.selectedRxId);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the template selection to -1 first means choosing a history row
                    // cancels a template chosen in the other list. Only this adapter is refreshed
                    // here; the other list picks up the change when its rows are bound again.
                    YzSelectRxTemplateActivity.selectedTemplateId = -1;
                    YzSelectRxTemplateActivity.selectedRxId = data.rxEntity.rxId;
                    getAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
