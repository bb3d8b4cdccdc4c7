/*
 * Renders a two-level income list in a RecyclerView, with month header rows and individual income
 * entry rows. The constructor registers each item type with its layout and holder class.
 * getViewType picks the registration from the entity's own getItemType, and the matching holder's
 * convert fills its views from the bound entity. Entry rows take their title, the sign of the
 * amount and its color from the entry's type.
 */
package com.jd.dh.app.ui.mine.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.mine.IncomeDetailEntity;
import com.jd.dh.app.api.mine.IncomeDetailMonthWrapperEntity;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import java.util.List;

public class MyIncomeDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must equal what the month and entry entities return from getItemType, because
     * getViewType passes that value straight through to the registered types.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public MyIncomeDetailAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);
        addItemType(TYPE_LEVEL_0, R.layout.item_myincome_detail_level0, Level0Item.class);
        addItemType(TYPE_LEVEL_1, R.layout.item_myincome_detail_level1, Level1Item.class);
    }

    @Override
    protected int getViewType(MultiItemEntity data) {
        return data.getItemType();
    }

    @Override
    protected String getItemKey(MultiItemEntity data) {
        // The key holds only the type, so every row of one type gets the same key; for example,
        // each entry row gives "1_".
        return data.getItemType() + "_" ;
    }

    public static class Level0Item
            extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, IncomeDetailMonthWrapperEntity> {

        TextView month;

        public Level0Item(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder helper, IncomeDetailMonthWrapperEntity data, int position, boolean bindEvent) {
            month = helper.getView(R.id.month);
            month.setText(data.monthNumber);
        }
    }

    public static class Level1Item
            extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, IncomeDetailEntity> {

        TextView title;
        TextView date;
        TextView money;

        public Level1Item(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder helper, IncomeDetailEntity data, int position, boolean bindEvent) {
            title = helper.getView(R.id.title);
            date = helper.getView(R.id.date);
            money = helper.getView(R.id.money);

            // Types 1 and 3 join the type description to the patient name with "-", while type 2
            // shows the description alone. Types 1 and 2 prefix the amount with "+", and type 3
            // with "-". For any other type the title and amount are not set here, but the date
            // always is.
            if (data.type == 1) {
                title.setText(data.typeDes + "-" + data.patientName);
                money.setText("+" + data.money.toString());
                money.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_auxiliary_warn));
            } else if (data.type == 2) {
                title.setText(data.typeDes);
                money.setText("+" + data.money.toString());
                money.setTextColor(Color.parseColor("#ED2945"));
            } else if (data.type == 3) {
                title.setText(data.typeDes + "-" + data.patientName);
                money.setText("-" + data.money.toString());
                money.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_stress_text));
            }

            date.setText(data.earningDate);

        }
    }

}
