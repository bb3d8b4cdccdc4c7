/*
 * Backs the receiver dialog's list: setNewData copies the given receivers into the adapter's own
 * list, and each row shows one receiver's name, sex, age text and tag.
 */
package com.jd.dh.app.ui.massmsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Bean.PdPatientMsgReceiverEntity;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

public class PdMsgReceiverAdapter extends RecyclerView.Adapter<PdMsgReceiverAdapter.ReceiverItemHolder> {

    /**
     * Never null; it starts empty, so getItemCount is 0 before setNewData is called.
     */
    private List<PdPatientMsgReceiverEntity> mItems = new ArrayList<>();

    @NonNull
    @Override
    public ReceiverItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mass_msg_receiver_dlg,parent,false);
        return new ReceiverItemHolder(itemView);
    }

    /**
     * Replaces rather than appends: the old entries are cleared, then all the given ones are
     * copied in, so later changes to the caller's list don't reach the adapter until the next
     * call. A null list makes addAll throw.
     */
    public void setNewData(List<PdPatientMsgReceiverEntity> list) {
        if(!mItems.isEmpty()) {
            mItems.clear();
        }
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverItemHolder holder, int position) {
        holder.bindData2View(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ReceiverItemHolder extends RecyclerView.ViewHolder {
        private TextView mReceiverName;
        private TextView mReceiverAge;
        private TextView mReceiverSex;
        private TextView mReceiverRemark;
        private Context mContext;
        public ReceiverItemHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mReceiverName = (TextView) itemView.findViewById(R.id.msg_receiver_name);
            mReceiverAge = (TextView) itemView.findViewById(R.id.msg_receiver_age);
            mReceiverSex = (TextView) itemView.findViewById(R.id.msg_receiver_sex);
            mReceiverRemark = (TextView) itemView.findViewById(R.id.msg_receiver_remark);
        }

        public void bindData2View(PdPatientMsgReceiverEntity receiver) {
            mReceiverName.setText(receiver.receiverName);
            // Sex code 1 shows "男"; any other value, 0 or 2 for example, shows "女".
            mReceiverSex.setText(receiver.sex == 1 ? "男" : "女");
            mReceiverAge.setText(receiver.ageStr);
            mReceiverRemark.setText(receiver.tag);
        }
    }
}
