/*
 * Drives an editable list of quick-reply groups that ends in one footer row. In normal mode a tap
 * on a row opens the group. Edit mode shows checkboxes and a drag handle, and makes the group name
 * tappable. Row order lives in quickReplyGroupList. Selection lives in a map keyed by group id,
 * and each entry's isSelected flag is the actual state. clickCheckBox and setQuickReplyCheckStatus
 * update that map, and getSelectedList reads it back. Drags arrive through onItemMove and reorder
 * the list by adjacent swaps, which leaves the selection map untouched.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;
import com.jd.dh.app.widgets.recyclerview.listener.ItemDragListener;
import com.jd.dh.app.widgets.recyclerview.listener.ItemTouchMoveListener;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickReplyManageGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchMoveListener {

    //正常的条目
    private static final int VIEW_TYPE_NORMAL = 1;
    //表尾
    private static final int VIEW_TYPE_FOOTER = 2;
    /**
     * Holds only group rows; the footer is not stored here but added by getItemCount.
     */
    private List<QuickReplyGroupListResponse> quickReplyGroupList;
    /**
     * Keyed by String.valueOf(groupId). An entry stays after its box is unchecked, with its flag
     * set to false, so the key being present does not mean the group is selected.
     */
    private Map<String, QuickReplyGroupListResponse> isSelected = new HashMap<>();
    private boolean editMode;
    private ManageQuickReplyInterface replyInterface;
    private ItemDragListener itemDragListener;
    private static final int FOOTER_SIZE = 1;
    private OnItemClickListener listener;
    private Context context;

    public QuickReplyManageGroupAdapter(Context context,
                                        ItemDragListener itemDragListener, ManageQuickReplyInterface replyInterface) {
        this.context = context;
        this.replyInterface = replyInterface;
        this.itemDragListener = itemDragListener;
        quickReplyGroupList = new ArrayList<>();
    }

    /**
     * Replaces all rows and drops every selection, and data must not be null because addAll
     * dereferences it.
     */
    public void setData(List<QuickReplyGroupListResponse> data) {
        quickReplyGroupList.clear();
        isSelected.clear();
        quickReplyGroupList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so callers see the current drag order.
     */
    public List<QuickReplyGroupListResponse> getQuickReplyGroupList() {
        if (quickReplyGroupList == null) {
            quickReplyGroupList = new ArrayList<>();
        }
        return quickReplyGroupList;
    }

    /**
     * A full refresh is needed because every row and the footer switch widget visibility on
     * editMode.
     */
    public void setEdit(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quick_reply_recycler_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_reply_view, parent, false);
            return new ViewItemHolder(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItemHolder) {
            ViewItemHolder viewHolder = (ViewItemHolder) holder;
            // The position is always below the list size here, because the footer position is
            // handled in the else branch.
            final QuickReplyGroupListResponse itemData = quickReplyGroupList.get(position);
            viewHolder.tvReplyTitle.setText(TextUtils.isEmpty(itemData.groupName) ? "--" : itemData.groupName);

            viewHolder.tvReplyNum.setText(itemData.quickReplyContentList == null ?
                    "0" : String.valueOf(itemData.quickReplyContentList.size()));

            QuickReplyGroupListResponse itemCheck = isSelected.get(String.valueOf(itemData.groupId));
            // Resets the box first because holders are recycled. A group with no map entry or a
            // null flag therefore shows unchecked.
            viewHolder.cbGroupCheck.setChecked(false);
            if (itemCheck != null) {
                Boolean selected = itemCheck.isSelected;
                viewHolder.cbGroupCheck.setChecked(selected == null ? false : selected);
            }

            // Edit mode shows the selection area, the drag handle and the longer divider, and
            // hides the reply count and the shorter divider.
            viewHolder.llSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
            viewHolder.viewLine_20.setVisibility(editMode ? View.GONE : View.VISIBLE);
            viewHolder.viewLine_40.setVisibility(editMode ? View.VISIBLE : View.GONE);
            viewHolder.llMovePosition.setVisibility(editMode ? View.VISIBLE : View.GONE);
            viewHolder.tvReplyNum.setVisibility(editMode ? View.GONE : View.VISIBLE);

            // Forwards a tap on the surrounding area to the checkbox, so both paths toggle it and
            // go through clickCheckBox.
            viewHolder.llSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.cbGroupCheck.performClick();
                }
            });

            viewHolder.cbGroupCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof CheckBox) {
                        CheckBox cb = (CheckBox) v;
                        clickCheckBox(cb, itemData);
                    }
                }
            });

            // Opens the group editor only outside edit mode. In edit mode a row tap does nothing.
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editMode) {
                        Navigater.gotoEditResponseActivity(context, itemData);
                    }
                }
            });

            viewHolder.tvReplyTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && editMode) {
                        // Uses getAdapterPosition at tap time, so the reported position reflects
                        // any drags since the bind.
                        listener.onItemClick(itemData, viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                }
            });
            // The name takes taps (rename) only in edit mode; otherwise they reach the row, which opens the group.
            viewHolder.tvReplyTitle.setClickable(editMode);

            //手指触摸item，触发拖动操作
            viewHolder.llMovePosition.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch event on the handle asks the drag listener to start dragging
                    // this holder. Returning false lets the event continue to other handlers.
                    itemDragListener.onStartDrags(viewHolder);
                    return false;
                }
            });
        } else {
            // Any holder that is not a ViewItemHolder is treated as the footer.
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.tvFooter.setText("点击组名可进行修改");
            // The rename hint only makes sense in edit mode, so it is hidden otherwise.
            footerHolder.tvFooter.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Group count plus one footer. For example, three groups give four rows, with position 3
        // as the footer. An empty list still shows the footer.
        return quickReplyGroupList == null ? 0 : quickReplyGroupList.size() + FOOTER_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
        // 区分当前位置的类型
        if (quickReplyGroupList != null && position >= quickReplyGroupList.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    //拖拽
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift everything in between by one. Moving from 1 to 3 swaps (1,2) and
        // then (2,3), so the dragged item lands at 3 and the former items 2 and 3 move up to 1 and
        // 2, which matches the meaning of notifyItemMoved.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(quickReplyGroupList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(quickReplyGroupList, i, i - 1);
            }
        }
        // Notifies a single move rather than a full refresh, so the drag animation continues.
        notifyItemMoved(fromPosition, toPosition);

    }

    //点击item的点击事件
    public interface OnItemClickListener {
        void onItemClick(QuickReplyGroupListResponse itemData, View view, int position);
    }

    //item选择监听
    public interface ManageQuickReplyInterface {

        void manageQuickReplyDataNullHandle(int datasize);

        void isCheckAll(boolean isCheck);

        void getSelectedNum(int num);
    }

    /**
     * The box is already toggled when this runs, so its isChecked is the new state. That state is
     * written onto the group and into the map.
     */
    private void clickCheckBox(CheckBox cb, QuickReplyGroupListResponse itemData) {
        //点击checkbox的回调
        boolean checked = cb.isChecked();
        itemData.isSelected = checked;
        if (!TextUtils.isEmpty(String.valueOf(itemData.groupId))) {
            isSelected.put(String.valueOf(itemData.groupId), itemData);
        }
        //当有一个没有被选中，全选按钮即关闭
        if (!checked) {
            // Any uncheck clears the select-all state. Checking the last unchecked box reports
            // true instead: with 3 groups and 2 selected, checking the third gives 3 == 3, so
            // isCheckAll(true) and getSelectedNum(3) are sent.
            replyInterface.isCheckAll(false);
        }
        //当全部选中完也开启全选按钮
        if (compareIsCheckAll()) {
            replyInterface.isCheckAll(compareIsCheckAll());
        }
        //刷新页面
        replyInterface.getSelectedNum(getSelectedList().size());
        notifyDataSetChanged();
    }

    //判断是否需要进行全选
    private boolean compareIsCheckAll() {
        // The non-zero check keeps an empty list from counting as all selected.
        return getSelectedList().size() > 0 && getSelectedList().size() == quickReplyGroupList.size();
    }

    //获取选中的list
    public List<String> getSelectedList() {
        // Returns the group id strings whose flag is true, in HashMap iteration order rather than
        // list order.
        List<String> selectedList = new ArrayList<>();
        for (Map.Entry<String, QuickReplyGroupListResponse> entry : isSelected.entrySet()) {
            String key = entry.getKey();
            Boolean value = entry.getValue().isSelected;
            if (value) {
                selectedList.add(key);
            }
        }
        return selectedList;
    }

    /**
     * 修改isSelected集合里的选择状态值和页面
     *
     * @param isAllCheck true:全选；false：取消全选
     */
    public void setQuickReplyCheckStatus(boolean isAllCheck) {
        // Writes every current group into the map with the same flag. This method does not call
        // replyInterface, so count and select-all callbacks are not sent from here.
        if (isAllCheck) {
            for (QuickReplyGroupListResponse item : quickReplyGroupList) {
                item.isSelected = true;
                isSelected.put(String.valueOf(item.groupId), item);
            }
        } else {
            for (QuickReplyGroupListResponse item : quickReplyGroupList) {
                item.isSelected = false;
                isSelected.put(String.valueOf(item.groupId), item);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per holder so onBindViewHolder can reuse them across binds.
     */
    public static class ViewItemHolder extends RecyclerView.ViewHolder {

        public TextView tvReplyTitle;
        private TextView tvReplyNum;
        public LinearLayout llSelected;
        public LinearLayout llItem;
        public CheckBox cbGroupCheck;
        public LinearLayout llMovePosition;
        private View viewLine_20;
        private View viewLine_40;

        public ViewItemHolder(View itemView) {
            super(itemView);
            tvReplyNum = itemView.findViewById(R.id.tv_reply);
            tvReplyTitle = itemView.findViewById(R.id.tv_reply_title);
            llSelected = itemView.findViewById(R.id.ll_selected);
            llItem = itemView.findViewById(R.id.ll_item);
            cbGroupCheck = itemView.findViewById(R.id.iv_group_check);
            llMovePosition = itemView.findViewById(R.id.ll_move);
            viewLine_20 = itemView.findViewById(R.id.view_line_20);
            viewLine_40 = itemView.findViewById(R.id.view_line_40);
        }
    }

    /**
     * Holds the footer's hint text, whose text and visibility are set in onBindViewHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFooter;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFooter = itemView.findViewById(R.id.tv_footer_title);
        }
    }
}
