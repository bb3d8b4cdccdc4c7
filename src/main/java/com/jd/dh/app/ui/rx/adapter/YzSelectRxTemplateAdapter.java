/*
 * Lists prescription templates to choose from. Each row shows the template name and drug chips,
 * and the creation-time view is hidden. The selection lives in static fields on
 * YzSelectRxTemplateActivity, which the history adapter also uses. Clicking a row stores its
 * template id, sets the prescription selection to -1, and redraws this list. Rows then show the
 * check when their id equals the stored value.
 */
package com.jd.dh.app.ui.rx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;
import com.jd.dh.app.ui.rx.activity.YzSelectRxTemplateActivity;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import java.util.List;

/**
 * 选择处方模板Adapter
 */
public class YzSelectRxTemplateAdapter extends BaseMultiItemQuickAdapter<QueryRxTemplatesResponseEntity.ListBean, BaseViewHolder> {

    public YzSelectRxTemplateAdapter(RecyclerView owner, List<QueryRxTemplatesResponseEntity.ListBean> data) {
        super(owner, data);
        // Only view type 2 is registered, so every template in this list must report 2 from
        // getItemType.
        addItemType(2, R.layout.item_select_rx_template,
                RxTemplateItem.class);
    }

    @Override
    protected int getViewType(QueryRxTemplatesResponseEntity.ListBean listBean) {
        return listBean.getItemType();
    }

    @Override
    protected String getItemKey(QueryRxTemplatesResponseEntity.ListBean listBean) {
        // Rows are keyed by template id; for example, id 7 gives the key "7".
        return String.valueOf(listBean.rxTemplateId);
    }

    public static class RxTemplateItem extends
            RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, QueryRxTemplatesResponseEntity.ListBean> {

        public RxTemplateItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final QueryRxTemplatesResponseEntity.ListBean data, int position,
                            boolean payloadSelected) {
            TextView title = (TextView) holder.getView(R.id.rx_template_title);
            TextView time = (TextView) holder.getView(R.id.rx_template_time);
            FlexboxLayout drugs = (FlexboxLayout) holder.getView(R.id.rx_template_drugs);
            ImageView selected = (ImageView) holder.getView(R.id.rx_template_selected);
            // The handler is set again on each bind, so a reused row always selects the template
            // it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YzSelectRxTemplateActivity.selectedTemplateId = data.rxTemplateId;
                    // Setting -1 cancels a prescription chosen in the history list, which reads
                    // this value when its rows are bound.
                    YzSelectRxTemplateActivity.selectedRxId = -1;
                    // A full refresh is needed so the row that held the old selection loses its
                    // check mark.
                    getAdapter().notifyDataSetChanged();
                }
            });

            title.setText(data.templateName);
            // Template rows never show the time view.
            time.setVisibility(View.GONE);
            // Chips from the template bound earlier are removed before adding this one's.
            drugs.removeAllViews();
            if (data.templateDrugVOS != null) {
                for (QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean drug : data.templateDrugVOS) {
                    View drugItemView = View.inflate(drugs.getContext(), R.layout.item_rx_template_drug, null);
                    TextView nameAmount = drugItemView.findViewById(R.id.template_drug_name_amount);
                    TextView specialUsage = drugItemView.findViewById(R.id.template_drug_special_usage);
                    // Chip text is the name, a space, then the amount and unit joined together;
                    // for example, "A", 3 and "u" give "A 3u".
                    nameAmount.setText(drug.drugName + " " + drug.drugAmount + drug.specificationUnit);
                    // The special-usage label is visible only when specialUsage is positive.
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

            // The mark and the selected state come from the static value at bind time, so they
            // change only when the row is bound again.
            selected.setVisibility(data.rxTemplateId == YzSelectRxTemplateActivity.selectedTemplateId ?
                    View.VISIBLE : View.GONE);
            holder.itemView.setSelected(data.rxTemplateId == YzSelectRxTemplateActivity.selectedTemplateId);
        }
    }
}
