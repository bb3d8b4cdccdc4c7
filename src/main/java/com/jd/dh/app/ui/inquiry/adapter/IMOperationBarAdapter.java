/*
 * Drives a bar of operation buttons for the chat screen, each bound from a ChattingDrawerBean that
 * supplies an icon, a disabled icon, a title, an enabled flag and a badge flag. A click becomes an
 * option key by matching the item's enabled icon resource against a fixed table. The scrollable
 * table is used when the adapter was built for horizontal scrolling, and the pinned table
 * otherwise. The pinned more/collapse item also flips its own icon and title and a shared open
 * flag. Clicks clear badges, only enabled items reach the listener, and updateItemEnabled lets the
 * caller enable or grey out items by icon.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.ui.inquiry.fragment.ChattingDrawerBean;
import com.jd.yz.R;

import java.util.List;

public class IMOperationBarAdapter extends RecyclerView.Adapter<IMOperationBarAdapter.VH> {

    /**
     * Shared by all items of this adapter. It flips on each click of the more/collapse item, and
     * its new value is what the listener receives as open.
     */
    private boolean shouldOpen = false;

    private List<ChattingDrawerBean> list;

    /**
     * Set once at construction; it selects which key table onClick uses.
     */
    private boolean canScroll;

    private OnDrawerItemClickListener listener;

    /**
     * Gets the option key for each click on an enabled item. The key is null when the item's icon
     * matches no case of the active table.
     */
    public interface OnDrawerItemClickListener {
        void onDrawerItemClick(String optKey, boolean open);
    }

    /**
     * Pinned keys are sent when the adapter is not scrollable and scrollable keys when it is;
     * onClick ties each key to one icon resource.
     */
    public static final String OPT_PINNED_1 = "opt_pinned_1";
    public static final String OPT_PINNED_2 = "opt_pinned_2";
    public static final String OPT_PINNED_3 = "opt_pinned_3";
    public static final String OPT_PINNED_4 = "opt_pinned_4";
    public static final String OPT_PINNED_5 = "opt_pinned_5";

    public static final String OPT_SCROLLABLE_1 = "opt_scrollable_1";
    public static final String OPT_SCROLLABLE_2 = "opt_scrollable_2";
    public static final String OPT_SCROLLABLE_3 = "opt_scrollable_3";
    public static final String OPT_SCROLLABLE_4 = "opt_scrollable_4";
    public static final String OPT_SCROLLABLE_5 = "opt_scrollable_5";
    public static final String OPT_SCROLLABLE_6 = "opt_scrollable_6";
    public static final String OPT_SCROLLABLE_7 = "opt_scrollable_7";
    public static final String OPT_SCROLLABLE_8 = "opt_scrollable_8";
    public static final String OPT_SCROLLABLE_9 = "opt_scrollable_9";

    public IMOperationBarAdapter(boolean canHorizontalScroll, List<ChattingDrawerBean> list, OnDrawerItemClickListener listener) {
        this.canScroll = canHorizontalScroll;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_operation_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int realPosition) {
        final ChattingDrawerBean chattingDrawerBean = list.get(realPosition);
        // A disabled item shows its disabled icon and a half-transparent grey title, with alpha
        // 0x80 instead of the 0xFF used when enabled.
        holder.image.setImageResource(chattingDrawerBean.isEnabled ? chattingDrawerBean.imageRes : chattingDrawerBean.disabledImageRes);
        holder.title.setText(chattingDrawerBean.title);
        holder.title.setTextColor(Color.parseColor(chattingDrawerBean.isEnabled ? "#FF666666" : "#80666666"));
        holder.badge.setVisibility(chattingDrawerBean.showBadge ? View.VISIBLE : View.GONE);
        // Captured at bind time, so the key is looked up from the icon the item had when it was
        // last bound, even if it is now disabled.
        final int enabledImageRes = chattingDrawerBean.imageRes;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyType = null;
                if (canScroll) {
                    // Icons identify options here, so two beans with the same enabled icon yield
                    // the same key.
                    switch (enabledImageRes) {
                        case R.drawable.ic_im_drawer_end_chat:
                            keyType = OPT_SCROLLABLE_1;
                            break;
                        case R.drawable.ic_im_drawer_inquire_table:
                            keyType = OPT_SCROLLABLE_2;
                            break;
                        case R.drawable.ic_im_drawer_free_bag:
                            keyType = OPT_SCROLLABLE_3;
                            break;
                        case R.drawable.ic_im_drawer_scale_table:
                            keyType = OPT_SCROLLABLE_4;
                            break;
                        case R.drawable.ic_im_drawer_send_image:
                            keyType = OPT_SCROLLABLE_5;
                            break;
                        case R.drawable.ic_im_drawer_follow_up:
                            keyType = OPT_SCROLLABLE_6;
                            break;
                        case R.drawable.ic_im_drawer_refund:
                            keyType = OPT_SCROLLABLE_7;
                            break;
                        case R.drawable.ic_im_drawer_patient_teach:
                            keyType = OPT_SCROLLABLE_8;
                            break;
                        case R.drawable.ic_patient_material_video:
                            keyType = OPT_SCROLLABLE_9;
                            break;
                    }
                } else {
                    switch (enabledImageRes) {
                        // Both icons of the toggle item map to OPT_PINNED_4. Example: starting
                        // closed (shouldOpen false), a click sets the icon to collapse and the
                        // title to "收起", then shouldOpen becomes true and the listener gets open
                        // true. The next click restores the more icon and "更多功能" and sends open
                        // false.
                        case R.drawable.ic_im_drawer_collapse:
                        case R.drawable.ic_im_drawer_more:
                            keyType = OPT_PINNED_4;
                            // 修改名字和图片
                            ChattingDrawerBean chattingDrawerBean = list.get(realPosition);
                            chattingDrawerBean.imageRes = shouldOpen ? R.drawable.ic_im_drawer_more : R.drawable.ic_im_drawer_collapse;
                            chattingDrawerBean.title = shouldOpen ? "更多功能" : "收起";
                            // Rebinding captures the new icon resource, so the next click on this
                            // item still matches one of the two toggle cases.
                            notifyDataSetChanged();
                            // 反向
                            shouldOpen = !shouldOpen;
                            break;
                        case R.drawable.ic_im_drawer_phone:
                            keyType = OPT_PINNED_2;
                            break;
                        case R.drawable.ic_im_drawer_quick_reply:
                            keyType = OPT_PINNED_3;
                            break;
                        case R.drawable.ic_im_drawer_open_rx:
                            keyType = OPT_PINNED_1;
                            break;
                        case R.drawable.ic_im_drawer_inquire_table:
                            keyType = OPT_PINNED_5;
                            break;
                    }
                }
                // The badge is cleared before the enabled check, so clicking a disabled item still
                // removes its badge.
                if (chattingDrawerBean.showBadge) {
                    list.get(realPosition).showBadge = false;
                    notifyDataSetChanged();
                }
                // The toggle item's icon, title and shouldOpen have already changed by the time a
                // disabled item returns here.
                if (!chattingDrawerBean.isEnabled) {
                    // 已被置灰的不可以点击
                    return;
                }
                if (listener != null) {
                    listener.onDrawerItemClick(keyType, shouldOpen);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Matches on the current imageRes, so for the toggle item the caller must pass whichever of
     * the more or collapse icons it shows at that moment. Only the first matching bean is changed,
     * after which the whole list is redrawn. With no match, nothing is redrawn.
     */
    public void updateItemEnabled(int enabledImageRes, boolean enabled) {
        if (list == null || list.size() < 1) {
            return;
        }
        for (ChattingDrawerBean drawerBean : list) {
            if (enabledImageRes == drawerBean.imageRes) {
                drawerBean.isEnabled = enabled;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Holds the icon, name and badge views of one item layout so that binding does not search the
     * view tree again.
     */
    static class VH extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        View badge;

        VH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_operation_icon);
            title = itemView.findViewById(R.id.tv_operation_name);
            badge = itemView.findViewById(R.id.v_operation_badge);
        }
    }
}
