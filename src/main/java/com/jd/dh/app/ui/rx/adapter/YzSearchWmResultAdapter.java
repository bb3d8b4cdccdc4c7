/*
 * Shows drug search results, one row per drug with its name, specification and price. Each bind
 * stores the drug in the row view's tag, and the holder itself handles clicks. On a click it reads
 * the drug back from the tag and forwards it to the listener held by the owning adapter. Because
 * the listener is looked up at click time, it can be set or cleared with destroy at any point.
 */
package com.jd.dh.app.ui.rx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.template.TpSearchDrug;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import java.util.List;

/**
 * 西医搜索结果Adapter
 */
public class YzSearchWmResultAdapter extends BaseMultiItemQuickAdapter<TpSearchDrug, BaseViewHolder> {

    private OnItemClickListener mListener;

    public YzSearchWmResultAdapter(RecyclerView recyclerView, List<TpSearchDrug> data) {
        super(recyclerView, data);
        // Only view type 1 is registered, so every drug in the list must report 1 from
        // getItemType.
        addItemType(1, R.layout.wm_search_reslut_item, WmResultItem.class);
    }

    @Override
    protected int getViewType(TpSearchDrug entity) {
        return entity.getItemType();
    }

    @Override
    protected String getItemKey(TpSearchDrug entity) {
        // The key comes from the item type, not from the drug, so every type-1 row gets the same
        // key "1".
        return String.valueOf(entity.getItemType());
    }

    public static class WmResultItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, TpSearchDrug>
                                                                            implements View.OnClickListener {

        /**
         * Kept so onClick can reach the adapter's current listener.
         */
        private final BaseQuickAdapter mOwnerAdapter;

        public WmResultItem(BaseQuickAdapter adapter) {
            super(adapter);
            mOwnerAdapter = adapter;
        }

        @Override
        public void convert(BaseViewHolder holder, TpSearchDrug drug, int pos, boolean b) {
            Context context = holder.convertView.getContext();
            TextView name = (TextView) holder.getView(R.id.wm_search_item_name);
            TextView spec = (TextView) holder.getView(R.id.wm_search_item_spec);
            TextView price = (TextView) holder.getView(R.id.wm_search_item_price);
            name.setText(drug.drugName);
            spec.setText(context.getString(R.string.wm_search_result_spec,
                    drug.specification));
            // The price text is sellPriceStr plus a fixed suffix character, then "/" and the
            // package unit only when packageUnitName is non-empty. For example, "12.5" with unit
            // "box" gives "12.5" + suffix + "/box", and with no unit just "12.5" + suffix. The
            // result fills the resource format string.
            price.setText(context.getString(R.string.wm_search_result_price,
                    drug.sellPriceStr + "\u5143"
                    + (TextUtils.isEmpty(drug.packageUnitName)? "" : ("/" + drug.packageUnitName))));
            // The tag tells the shared onClick handler which drug this row shows.
            holder.itemView.setTag(drug);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // Clicks on a view whose tag is not a drug are ignored.
            if (object instanceof TpSearchDrug) {
                TpSearchDrug drug = (TpSearchDrug) object;
                // The holder only knows the owner as a BaseQuickAdapter, so the type is checked
                // before casting to read the listener; with no listener set, the click does
                // nothing.
                if (mOwnerAdapter instanceof YzSearchWmResultAdapter
                        && ((YzSearchWmResultAdapter) mOwnerAdapter).mListener != null) {
                    ((YzSearchWmResultAdapter) mOwnerAdapter).mListener.onItemClick(drug);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    /**
     * After this, clicks on rows do nothing until a new listener is set.
     */
    public void destroy() {
        if (mListener != null) {
            mListener = null;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TpSearchDrug drug);
    }

}
