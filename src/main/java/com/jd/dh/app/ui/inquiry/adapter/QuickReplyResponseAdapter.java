/*
 * Shows quick-reply phrases in a RecyclerView with one extra footer row after the data. Normal
 * mode reports taps on the text to OnItemClickListener; edit mode shows checkboxes, drag handles
 * and the footer hint. Selection is kept in two places: each item's isSelected flag and the
 * isSelected map keyed by the item's id. clickCheckBox and setQuickReplyCheckStatus keep both in
 * step, and clickCheckBox also reports the check-all state and selected count through
 * ManageQuickReplyInterface. Touching a drag handle starts a drag via ItemDragListener, onItemMove
 * swaps the backing entries, and getQuickReplyContentList returns the list in its current order.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupContentListResponse;
import com.jd.dh.app.widgets.recyclerview.listener.ItemDragListener;
import com.jd.dh.app.widgets.recyclerview.listener.ItemTouchMoveListener;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 快捷回复列表适配器
 *
 */

public class QuickReplyResponseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchMoveListener {

    /**
     * View types returned by getItemViewType; every position past the data is the footer, and
     * FOOTER_SIZE adds exactly one such row.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private static final int FOOTER_SIZE = 1;

    private boolean editMode;
    private OnItemClickListener listener;
    private ItemDragListener itemDragListener;

    private List<QuickReplyGroupContentListResponse> quickReplyContentList;
    /**
     * Keys are String.valueOf(commonContentId). Unchecked items stay in the map with their flag
     * set to false, so getSelectedList filters on the flag instead of counting entries.
     */
    private Map<String, QuickReplyGroupContentListResponse> isSelected = new HashMap<>();//记录已勾选数据

    private ManageQuickReplyInterface replyInterface;

    /**
     * 设置选中监听器
     */
    public interface ManageQuickReplyInterface {

        void isCheckAll(boolean isCheckAll);

        void getSelectedNum(int selectedNum);

        /**
         * @param size 当前数据个数
         */
        void manageQuickReplyDataNullHandle(int size);
    }

    /**
     * 列表回调
     */
    public interface OnItemClickListener {
        void onItemClick(QuickReplyGroupContentListResponse data, View holder, int position);
    }


    public QuickReplyResponseAdapter(ItemDragListener itemDragListener, ManageQuickReplyInterface replyInterface) {
        this.replyInterface = replyInterface;
        this.itemDragListener = itemDragListener;
        quickReplyContentList = new ArrayList<>();
    }

    /**
     * 更新数据
     *
     * @param list 数据列表
     */
    public void setData(List<QuickReplyGroupContentListResponse> list) {
        // Drops all selections, then copies the references from list into the adapter's own list.
        // Because addAll is used, list must not be null.
        isSelected.clear();
        quickReplyContentList.clear();
        quickReplyContentList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the checkboxes, divider lines, drag handles, title line limits and
     * footer all switch together.
     */
    public void setEdit(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 初始化 ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_reply_recycler_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_reply_view, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * 自定义点击回调事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * 设置数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder class follows getItemViewType, so only the last position reaches the footer
        // branch.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final QuickReplyGroupContentListResponse itemData = quickReplyContentList.get(position);
            // 标题
            viewHolder.tvReplyTitle.setText(TextUtils.isEmpty(itemData.commonContent) ? "--" : itemData.commonContent);
            // 选择按钮设置状态
            QuickReplyGroupContentListResponse quickReplyContentListResponse = isSelected.get(String.valueOf(itemData.commonContentId));
            // Resets the box first because holders are recycled; without this, a row with no map
            // entry would keep the check state of the row that last used the holder.
            viewHolder.cbGroupCheck.setChecked(false);
            if (quickReplyContentListResponse != null) {
                // A null Boolean flag counts as unchecked.
                viewHolder.cbGroupCheck.setChecked(quickReplyContentListResponse.isSelected == null ? false : quickReplyContentListResponse.isSelected);
            }
            viewHolder.llSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
            viewHolder.viewLine_20.setVisibility(editMode ? View.GONE : View.VISIBLE);
            viewHolder.viewLine_40.setVisibility(editMode ? View.VISIBLE : View.GONE);
            viewHolder.llMovePosition.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The whole selection area forwards to the checkbox. performClick toggles the box and
            // then runs its click listener, so both tap targets follow the same path.
            viewHolder.llSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.cbGroupCheck.performClick();
                }
            });
            viewHolder.cbGroupCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this listener runs, the click has already toggled the box, so
                    // clickCheckBox reads the new state.
                    if (v instanceof CheckBox) {
                        CheckBox box = (CheckBox) v;
                        clickCheckBox(box, itemData);
                    }
                }
            });
            // Edit mode shows one line with an ellipsis at the end, while normal mode allows up to
            // 10 lines with the ellipsis at the start.
            if (editMode) {
                viewHolder.tvReplyTitle.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.tvReplyTitle.setMaxLines(1);
            } else {
                viewHolder.tvReplyTitle.setEllipsize(TextUtils.TruncateAt.START);
                viewHolder.tvReplyTitle.setMaxLines(10);
            }
            // 点击事件
            viewHolder.tvReplyTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition gives the row's current position even after drags
                        // that happened since bind time, instead of the captured position.
                        listener.onItemClick(itemData, holder.itemView, holder.getAdapterPosition());
                    }
                }
            });
            // Any touch event on the handle starts a drag. Returning false leaves the event
            // unconsumed.
            viewHolder.llMovePosition.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (itemDragListener != null) {
                        itemDragListener.onStartDrags(holder);
                    }
                    return false;
                }
            });
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.tvFooter.setText("点击常用语可进行修改");
            // The footer hint is visible only in edit mode.
            footerHolder.tvFooter.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 返回item的行数
     */
    @Override
    public int getItemCount() {
        // Adds the footer to the data count. For example, 3 items give 4 rows, with positions 0–2
        // normal and 3 the footer. An empty list still yields the single footer row.
        return quickReplyContentList == null ? 0 : quickReplyContentList.size() + FOOTER_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
        if (quickReplyContentList != null && position >= quickReplyContentList.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * 拖拽
     *
     * @param fromPosition 开始拖拽的位置
     * @param toPosition   拖拽到的位置
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two given positions in the backing data, so
        // getQuickReplyContentList reflects the new order. notifyItemMoved then animates the row
        // without a full rebind.
        quickReplyContentList = Collections.synchronizedList(quickReplyContentList);
        Collections.swap(quickReplyContentList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 获取最新的数据
     */
    public List<QuickReplyGroupContentListResponse> getQuickReplyContentList() {
        if (quickReplyContentList == null) {
            quickReplyContentList = new ArrayList<>();
        }
        return quickReplyContentList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvReplyTitle;
        public LinearLayout llSelected;
        public CheckBox cbGroupCheck;
        public LinearLayout llMovePosition;
        private View viewLine_20;
        private View viewLine_40;

        public ViewHolder(View itemView) {
            super(itemView);
            tvReplyTitle = itemView.findViewById(R.id.tv_reply_title);
            llSelected = itemView.findViewById(R.id.ll_selected);
            cbGroupCheck = itemView.findViewById(R.id.iv_group_check);
            llMovePosition = itemView.findViewById(R.id.ll_move);
            viewLine_20 = itemView.findViewById(R.id.view_line_20);
            viewLine_40 = itemView.findViewById(R.id.view_line_40);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvFooter = itemView.findViewById(R.id.tv_footer_title);
        }
    }

    /**
     * 所有选择处理
     */
    private void clickCheckBox(CheckBox checkBox, QuickReplyGroupContentListResponse quickReplyContentListResponse) {
        // The click has already toggled the box, so isCheck is the state the user just chose. It
        // is written onto the item and recorded in the map under the item's id.
        boolean isCheck = checkBox.isChecked();
        quickReplyContentListResponse.isSelected = isCheck;
        if (!TextUtils.isEmpty(String.valueOf(quickReplyContentListResponse.commonContentId))) {
            isSelected.put(String.valueOf(quickReplyContentListResponse.commonContentId), quickReplyContentListResponse);
        }
        // Unchecking always clears check-all. Checking reports true only once every item is
        // selected. For example, with 3 items and 2 already checked, checking the third gives 3 ==
        // 3, so isCheckAll(true) is called; checking with fewer selected makes no check-all call.
        if (!isCheck) {
            replyInterface.isCheckAll(false);
        }
        if (compareIsCheckAll()) {
            replyInterface.isCheckAll(compareIsCheckAll());
        }
        // Reports the count of ids whose flag is true, then rebinds all rows.
        replyInterface.getSelectedNum(getSelectedList().size());
        notifyDataSetChanged();
    }

    /**
     * 比较是否所有数据已经被勾选
     */
    private boolean compareIsCheckAll() {
        // The size > 0 guard stops an empty list from counting as all checked (0 == 0). Items that
        // share a commonContentId collapse into one key, so the counts can never match for such a
        // list.
        return getSelectedList().size() > 0 && getSelectedList().size() == quickReplyContentList.size();
    }

    /**
     * 返回已勾选列表
     */
    public List<String> getSelectedList() {
        // Returns the id strings of the map entries whose flag is true, in the map's iteration
        // order.
        List<String> mylist = new ArrayList<>();
        for (Map.Entry<String, QuickReplyGroupContentListResponse> map : isSelected.entrySet()) {
            String key = map.getKey();
            QuickReplyGroupContentListResponse value = map.getValue();
            if (value.isSelected) {
                mylist.add(key);
            }
        }
        return mylist;
    }

    /**
     * 全选智能设置数据
     */
    public void setQuickReplyCheckStatus(boolean isCheck) {
        // Sets every item's flag and puts every item in the map, so afterwards getSelectedList
        // holds every distinct id when isCheck is true, or none when it is false. Unlike
        // clickCheckBox, this makes no ManageQuickReplyInterface calls.
        if (isCheck) {
            for (QuickReplyGroupContentListResponse quickReplyContentListResponse : quickReplyContentList) {
                quickReplyContentListResponse.isSelected = true;
                isSelected.put(String.valueOf(quickReplyContentListResponse.commonContentId), quickReplyContentListResponse);
            }
        } else {
            for (QuickReplyGroupContentListResponse quickReplyContentListResponse : quickReplyContentList) {
                quickReplyContentListResponse.isSelected = false;
                isSelected.put(String.valueOf(quickReplyContentListResponse.commonContentId), quickReplyContentListResponse);
            }
        }
        notifyDataSetChanged();
    }
}
