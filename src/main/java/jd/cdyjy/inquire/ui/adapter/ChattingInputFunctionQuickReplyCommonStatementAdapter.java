/*
 * Lists one quick-reply group's common statements with a footer row after them, and routes clicks
 * to OnQuickReplyStatementClickListener. setDataList swaps the list and redraws. The view type of
 * a position decides both which layout is inflated and which listener method a click calls.
 * Statements come first and the footer last: 3 statements give positions 0 to 2 as statements and
 * 3 as the footer, 4 rows in all.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupContentListResponse;
import com.jd.yz.R;

import java.util.List;

/**
 * The common statements of one quick-reply group, followed by an "add statement" footer row.
 */
public class ChattingInputFunctionQuickReplyCommonStatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnQuickReplyStatementClickListener {
        void onQuickReplyStatementClick(QuickReplyGroupContentListResponse quickReplyContent);

        void onQuickReplyStatementFooterClick();
    }

    private static final int TYPE_STATEMENT = 0;
    private static final int TYPE_FOOTER = 1;

    private List<QuickReplyGroupContentListResponse> dataList;
    private OnQuickReplyStatementClickListener listener;

    public void setOnQuickReplyStatementClickListener(OnQuickReplyStatementClickListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<QuickReplyGroupContentListResponse> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Treats a null list as empty, so counting and view types never touch a null list.
     */
    private int getStatementCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the statement count is the footer. Since the footer only exists
        // after at least one statement, that is exactly the last row.
        return position < getStatementCount() ? TYPE_STATEMENT : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_chatting_quick_reply_statement_footer, parent, false));
        }
        return new StatementViewHolder(inflater.inflate(R.layout.item_chatting_quick_reply_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind but still get the click listener below.
        if (holder instanceof StatementViewHolder) {
            ((StatementViewHolder) holder).statement.setText(dataList.get(position).commonContent);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, since rows may have moved since binding.
                // NO_POSITION means the row is being removed or the data just changed.
                int clicked = holder.getAdapterPosition();
                if (listener == null || clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // Decided again from the current position, so the click matches what the row is
                // now.
                if (getItemViewType(clicked) == TYPE_FOOTER) {
                    listener.onQuickReplyStatementFooterClick();
                } else {
                    listener.onQuickReplyStatementClick(dataList.get(clicked));
                }
            }
        });
    }

    /**
     * The footer is only there when the group has statements; an empty group shows the empty view.
     */
    @Override
    public int getItemCount() {
        int count = getStatementCount();
        return count == 0 ? 0 : count + 1;
    }

    static class StatementViewHolder extends RecyclerView.ViewHolder {
        TextView statement;

        StatementViewHolder(View itemView) {
            super(itemView);
            statement = itemView.findViewById(R.id.tv_quick_reply_statement);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
