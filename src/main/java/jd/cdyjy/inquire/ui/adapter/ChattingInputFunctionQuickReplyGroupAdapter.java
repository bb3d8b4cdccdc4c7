/*
 * Shows quick-reply group names as selectable rows and keeps one selected index. The constructor
 * or setDataList supplies the groups, and setDataList also sets which index starts selected. A
 * click moves the selection and redraws every row so only the new one shows as selected. It then
 * hands the listener this adapter and the clicked group. selectedIndex is not checked against the
 * list, so an index past the end leaves no row selected.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;
import com.jd.yz.R;

import java.util.List;

/**
 * The quick-reply groups as a row of names; the selected group is shown selected. A click selects
 * the group and reports it.
 */
public class ChattingInputFunctionQuickReplyGroupAdapter extends RecyclerView.Adapter<ChattingInputFunctionQuickReplyGroupAdapter.GroupViewHolder> {

    public interface OnQuickReplyGroupClickListener {
        void onQuickReplyGroupClick(ChattingInputFunctionQuickReplyGroupAdapter adapter, QuickReplyGroupListResponse group);
    }

    private List<QuickReplyGroupListResponse> dataList;
    /**
     * Starts at 0, the first group, unless setDataList gives another index.
     */
    private int selectedIndex;
    private OnQuickReplyGroupClickListener listener;

    public ChattingInputFunctionQuickReplyGroupAdapter(List<QuickReplyGroupListResponse> dataList) {
        this.dataList = dataList;
    }

    public void setOnQuickReplyGroupClickListener(OnQuickReplyGroupClickListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<QuickReplyGroupListResponse> dataList, int selectedIndex) {
        this.dataList = dataList;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chatting_quick_reply_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, int position) {
        QuickReplyGroupListResponse group = dataList.get(position);
        holder.groupName.setText(group.groupName);
        // setSelected drives the selected state of the name view, such as a state-list background
        // or text colour.
        holder.groupName.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at click time rather than from bind, so a changed list cannot make the
                // click report a stale group.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedIndex = clicked;
                // A full refresh redraws both the old and the new selected row.
                notifyDataSetChanged();
                if (listener != null) {
                    // Passing the adapter lets one listener tell which group list the click came
                    // from.
                    listener.onQuickReplyGroupClick(ChattingInputFunctionQuickReplyGroupAdapter.this, dataList.get(clicked));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView groupName;

        GroupViewHolder(View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.tv_quick_reply_group);
        }
    }
}
