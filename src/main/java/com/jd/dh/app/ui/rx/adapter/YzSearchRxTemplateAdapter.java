/*
 * Shows prescription-template search results, one row per template with its name and a wrapping
 * set of drug chips. Tapping a row opens the template editor with the template's id, drugstore,
 * herbal type and name. A long press shows a popup just above the row; its delete button posts a
 * DeleteRxTemplateEvent over EventBus with the template and its position, then closes the popup.
 * Removing the row is left to whichever subscriber handles that event.
 */
package com.jd.dh.app.ui.rx.adapter;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.eventBus.DeleteRxTemplateEvent;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 搜索处方模版adapter
 */
public class YzSearchRxTemplateAdapter extends BaseMultiItemQuickAdapter<QueryRxTemplatesResponseEntity.ListBean, BaseViewHolder> {

    public YzSearchRxTemplateAdapter(RecyclerView owner, List<QueryRxTemplatesResponseEntity.ListBean> data) {
        super(owner, data);
        // Only view type 2 is registered, so every item in this list must report 2 from
        // getItemType.
        addItemType(2, R.layout.item_search_rx_template,
                RxTemplateItem.class);
    }

    @Override
    protected int getViewType(QueryRxTemplatesResponseEntity.ListBean listBean) {
        return listBean.getItemType();
    }

    @Override
    protected String getItemKey(QueryRxTemplatesResponseEntity.ListBean listBean) {
        // Rows are keyed by template id; for example, id 1001 gives the key "1001".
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
            ImageView edit = (ImageView) holder.getView(R.id.rx_template_edit);
            FlexboxLayout drugs = (FlexboxLayout) holder.getView(R.id.rx_template_drugs);
            // The listeners are set again on every bind, replacing the old ones, so a reused row
            // always acts on the template it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigater.gotoEditRxTpActivity(drugs.getContext(), data.rxTemplateId, data.drugstoreId,
                            data.chineseHerbalType, data.templateName);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read when the long press happens, not when the row was
                    // bound, so it reflects any list changes since binding. Returning true
                    // consumes the press, so the click listener does not also fire.
                    popPopupWindow(holder.itemView, data, holder.getAdapterPosition());
                    return true;
                }
            });

            title.setText(data.templateName);
            // Row views are reused, so chips from the template bound earlier must be removed
            // before this template's drugs are added.
            drugs.removeAllViews();
            if (data.templateDrugVOS != null) {
                for (QueryRxTemplatesResponseEntity.ListBean.TemplateDrugVOSBean drug : data.templateDrugVOS) {
                    View drugItemView = View.inflate(drugs.getContext(), R.layout.item_rx_template_drug, null);
                    TextView nameAmount = drugItemView.findViewById(R.id.template_drug_name_amount);
                    TextView specialUsage = drugItemView.findViewById(R.id.template_drug_special_usage);
                    // Chip text is the name, a space, then the amount and unit joined together;
                    // for example, name "A", amount 3 and unit "u" give "A 3u".
                    nameAmount.setText(drug.drugName + " " + drug.drugAmount + drug.specificationUnit);
                    // The special-usage label is visible only for a positive specialUsage; its
                    // text is set either way.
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

        }

        /**
         * Builds and shows the delete popup, centered horizontally over the row with its bottom
         * edge at the row's top edge.
         */
        private void popPopupWindow(View view, QueryRxTemplatesResponseEntity.ListBean data, int adapterPosition) {
            View popView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_rx_template, null);
            TextView button = popView.findViewById(R.id.popup_rx_template_delete);

            // The last argument makes the popup focusable.
            final PopupWindow popWindow = new PopupWindow(popView, FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, true);

            // The popup has not been laid out yet, so it is measured with no size limit to learn
            // the width and height the position math below needs.
            popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            int popViewWidth = popView.getMeasuredWidth();//获取测量后的宽度
            int popViewHeight = popView.getMeasuredHeight();

            int[] location = new int[2];
            // Fills location with the row's top-left corner in screen coordinates.
            view.getLocationOnScreen(location);
            Log.e(YzSearchRxTemplateAdapter.TAG, "=======>>>height: " + location[1]);
            //弹框显示位置的最小高度
            int heightLimit = DpiUtils.dpToPx(57 + 48 + 40);
            Log.e(YzSearchRxTemplateAdapter.TAG, "=======>>>height limit: " + heightLimit);
            if (location[1] < heightLimit) {
                location[1] = heightLimit;
            }
            // x = row left + half the row width - half the popup width, which centers the popup; y
            // = row top - popup height. For example, left 0, width 1080 and popup width 200 give x
            // = 440.
            popWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popViewWidth / 2,
                    location[1] - popViewHeight);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries the position captured at long-press time, so it can be stale if the
                    // list changed while the popup was open.
                    EventBus.getDefault().post(new DeleteRxTemplateEvent(data, adapterPosition));
                    popWindow.dismiss();
                }
            });
        }
    }
}
