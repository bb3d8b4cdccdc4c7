/*
 * Binds the chat input panel's function entries to icon-and-title cells from item_im_operation_bar
 * and forwards clicks. The list and the listener are fixed at construction. The list is used as
 * given, so a caller that changes it must also call a notify method for the cells to follow. Each
 * bound cell captures its own entry, and a click passes this adapter and that entry to
 * onPenalFunctionClick when a listener was given.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.yz.R;

import java.util.List;

import jd.cdyjy.inquire.ui.entity.ChattingInputPanelFunctionEntity;
import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

/**
 * The functions of the chat input panel, each an icon with its title; a click goes to the
 * panel's OnPanelFunctionClickListener.
 */
public class ChattingInputPanelFunctionAdapter extends RecyclerView.Adapter<ChattingInputPanelFunctionAdapter.FunctionViewHolder> {

    private final List<ChattingInputPanelFunctionEntity> functionList;
    private final ChattingBottomPanel.OnPanelFunctionClickListener listener;

    public ChattingInputPanelFunctionAdapter(List<ChattingInputPanelFunctionEntity> functionList,
                                             ChattingBottomPanel.OnPanelFunctionClickListener listener) {
        this.functionList = functionList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FunctionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_im_operation_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        // Captured on each bind, so a recycled cell reports the entry it was last bound to.
        final ChattingInputPanelFunctionEntity function = functionList.get(position);
        holder.icon.setImageResource(function.iconRes);
        holder.title.setText(function.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, clicks do nothing.
                if (listener != null) {
                    listener.onPenalFunctionClick(ChattingInputPanelFunctionAdapter.this, function);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return functionList == null ? 0 : functionList.size();
    }

    static class FunctionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        FunctionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_operation_icon);
            title = itemView.findViewById(R.id.tv_operation_name);
        }
    }
}
