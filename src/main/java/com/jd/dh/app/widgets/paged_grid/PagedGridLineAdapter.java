/*
 * Binds lines of up to four grid items to RecyclerView rows, one adapter position per line. Each
 * row layout has four fixed slots. Slot one is always filled, and slots two to four show an item
 * or, when the line is shorter, a placeholder view. Clicking a slot calls that item's listener.
 * The list given to the constructor is stored and read on every bind.
 */
package com.jd.dh.app.widgets.paged_grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.yz.R;

import java.util.List;

public class PagedGridLineAdapter extends RecyclerView.Adapter<PagedGridLineAdapter.MyVH> {

    /**
     * Each inner list is one line and must hold between one and four items; items past the fourth
     * are never shown.
     */
    private List<List<PagedGridItem>> data = null;

    PagedGridLineAdapter(List<List<PagedGridItem>> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Counts lines, not items; nine items split into lines of 4, 4 and 1 give three positions.
        return data.size();
    }

    @NonNull
    @Override
    public MyVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paged_grid_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyVH holder, int position) {
        // list.get(0) throws on an empty line, so every line needs at least one item.
        final List<PagedGridItem> list = data.get(position);
        final PagedGridItem item1 = list.get(0);
        // Listeners are set on every bind because holders are recycled, and this replaces the one
        // from the line previously bound here; the item's listener must be non-null.
        holder.item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item1.listener.onGridItemClick();
            }
        });
        ((ImageView) holder.item1.findViewById(R.id.item_icon1)).setImageResource(item1.iconRes);
        ((TextView) holder.item1.findViewById(R.id.item_title1)).setText(item1.title);
        ((View) holder.item1.findViewById(R.id.item_badge1)).setVisibility(item1.shouldShowBadge ? View.VISIBLE : View.GONE);

        // Both visibilities are set in each branch because a recycled holder may have shown a line
        // of a different length; for example, a line of two shows slots one and two and
        // placeholders three and four.
        if (list.size() >= 2) {
            holder.item2.setVisibility(View.VISIBLE);
            holder.placeholder2.setVisibility(View.GONE);
            final PagedGridItem item2 = list.get(1);
            holder.item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item2.listener.onGridItemClick();
                }
            });
            ((ImageView) holder.item2.findViewById(R.id.item_icon2)).setImageResource(item2.iconRes);
            ((TextView) holder.item2.findViewById(R.id.item_title2)).setText(item2.title);
            ((View) holder.item2.findViewById(R.id.item_badge2)).setVisibility(item2.shouldShowBadge ? View.VISIBLE : View.GONE);
        } else {
            // The missing item's slot is hidden and its placeholder is shown in its place.
            holder.item2.setVisibility(View.GONE);
            holder.placeholder2.setVisibility(View.VISIBLE);
        }

        // Same pattern as slot two, needing at least three items in the line.
        if (list.size() >= 3) {
            holder.item3.setVisibility(View.VISIBLE);
            holder.placeholder3.setVisibility(View.GONE);
            final PagedGridItem item3 = list.get(2);
            holder.item3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item3.listener.onGridItemClick();
                }
            });
            ((ImageView) holder.item3.findViewById(R.id.item_icon3)).setImageResource(item3.iconRes);
            ((TextView) holder.item3.findViewById(R.id.item_title3)).setText(item3.title);
            ((View) holder.item3.findViewById(R.id.item_badge3)).setVisibility(item3.shouldShowBadge ? View.VISIBLE : View.GONE);
        } else {
            holder.item3.setVisibility(View.GONE);
            holder.placeholder3.setVisibility(View.VISIBLE);
        }

        // Same pattern again for the fourth and last slot.
        if (list.size() >= 4) {
            holder.item4.setVisibility(View.VISIBLE);
            holder.placeholder4.setVisibility(View.GONE);
            final PagedGridItem item4 = list.get(3);
            holder.item4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item4.listener.onGridItemClick();
                }
            });
            ((ImageView) holder.item4.findViewById(R.id.item_icon4)).setImageResource(item4.iconRes);
            ((TextView) holder.item4.findViewById(R.id.item_title4)).setText(item4.title);
            ((View) holder.item4.findViewById(R.id.item_badge4)).setVisibility(item4.shouldShowBadge ? View.VISIBLE : View.GONE);
        } else {
            holder.item4.setVisibility(View.GONE);
            holder.placeholder4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches the slot containers and placeholders once per inflated row; the icon, title and badge
     * inside each slot are still looked up on every bind.
     */
    class MyVH extends RecyclerView.ViewHolder {
        RelativeLayout item1;
        RelativeLayout item2;
        RelativeLayout item3;
        RelativeLayout item4;
        View placeholder2;
        View placeholder3;
        View placeholder4;


        MyVH(@NonNull View itemView) {
            super(itemView);
            this.item1 = itemView.findViewById(R.id.choiceBtn1);
            this.item2 = itemView.findViewById(R.id.choiceBtn2);
            this.item3 = itemView.findViewById(R.id.choiceBtn3);
            this.item4 = itemView.findViewById(R.id.choiceBtn4);
            // There is no placeholder for slot one, because a line always has a first item.
            this.placeholder2 = (View) itemView.findViewById(R.id.placeHolder2);
            this.placeholder3 = (View) itemView.findViewById(R.id.placeHolder3);
            this.placeholder4 = (View) itemView.findViewById(R.id.placeHolder4);
        }
    }

}
