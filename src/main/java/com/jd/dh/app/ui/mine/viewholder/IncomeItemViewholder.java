/*
 * Inflates the item_myincome row layout for a RecyclerView list and looks up its date, real, sum
 * and sax text views plus the top dotted line once, keeping them in public fields so the adapter
 * can fill each row directly.
 */
package com.jd.dh.app.ui.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

public class IncomeItemViewholder extends BaseViewHolder{

    /**
     * 收入时间（年-月）
     */
    public TextView date;

    /**
     * 实得收入总额
     */
    public TextView real;

    /**
     * 收入总额
     */
    public TextView sum;

    public TextView sax;

    /**
     * 辅助点线（顶部）
     */
    public View topDotLine;

    public IncomeItemViewholder(ViewGroup parent) {
        // Inflating with attachToRoot false hands the row to the RecyclerView to attach, while the
        // parent still supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myincome, parent, false));

        date = (TextView) getView(R.id.item_myincome_date);
        real = (TextView) getView(R.id.item_myincome_real);
        sum = (TextView) getView(R.id.item_myincome_sum);
        sax = (TextView) getView(R.id.item_myincome_sax);
        topDotLine = getView(R.id.item_myincome_dot_top);

    }

}
