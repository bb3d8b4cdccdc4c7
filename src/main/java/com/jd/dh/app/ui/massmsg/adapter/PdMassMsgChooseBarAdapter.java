/*
 * Binds a bar of message-type entries, each a name and an image, and reports taps to an
 * OnMassMsgListener. One of three setters swaps in the list and picks a mode: hide, open or real.
 * The mode only changes what a tap on position 3 does, so the bar can be collapsed and expanded
 * through open and hide. The listener is attached to rows while binding, so it must be set before
 * the list is.
 */
package com.jd.dh.app.ui.massmsg.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Bean.PdMassMsgTypeEntity;
import com.jd.yz.R;

import java.util.List;

public class PdMassMsgChooseBarAdapter extends RecyclerView.Adapter<PdMassMsgChooseBarAdapter.MsgTypeViewHolder> {

    private List<PdMassMsgTypeEntity> list;
    Activity activity;
    /**
     * At most one of isOpen and isHide is true, and both false means real mode. They are read when
     * a row is tapped, not when it is bound, so the order of assignment and notify inside the
     * setters does not change behavior.
     */
    private boolean isOpen;
    private boolean isHide;
    private OnMassMsgListener onMassMsgListener;
    /**
     * The context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * here.
     */
    public PdMassMsgChooseBarAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public MsgTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_msg_choose_bar, parent, false);
        return new MsgTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MsgTypeViewHolder holder, final int position) {
        // Each entry must be non-null, and its imgId must be a drawable resource id.
        holder.msgTypeName.setText(list.get(position).msgTypeName);
        holder.msgTypeImg.setImageResource(list.get(position).imgId);
        // Rows bound while no listener is set get no click handler until they are bound again.
        if(onMassMsgListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 3 calls hide in open mode and open in hide mode. In real mode it
                    // is a normal item.
                    if(position == 3) {
                        if(isOpen) {
                            onMassMsgListener.hide();
                        } else if (isHide) {
                            onMassMsgListener.open();
                        } else {
                            onMassMsgListener.onItemClick(position);
                        }
                    } else {
                        onMassMsgListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until one of the setters supplies a list.
        return list == null ? 0 : list.size();
    }

    public void setHideList(List<PdMassMsgTypeEntity> list) {
        this.list = list;
        notifyDataSetChanged();
        isHide = true;
        isOpen = false;
    }

    public void setOpenList(List<PdMassMsgTypeEntity> list) {
        this.list = list;
        isOpen = true;
        isHide = false;
        notifyDataSetChanged();
    }

    public void setRealList(List<PdMassMsgTypeEntity> list) {
        this.list = list;
        notifyDataSetChanged();
        isHide = false;
        isOpen = false;
    }

    /**
     * The adapter keeps the caller's list by reference, so clear() empties that same list object
     * too.
     */
    public void clearData() {
        if(list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    class MsgTypeViewHolder extends RecyclerView.ViewHolder {
        TextView msgTypeName;
        ImageView msgTypeImg;
        public MsgTypeViewHolder(View itemView) {
            super(itemView);
            msgTypeName = itemView.findViewById(R.id.mass_msg_choose_bar_title);
            msgTypeImg = itemView.findViewById(R.id.mass_msg_choose_bar_img);
        }
    }

    public void setOnMassMsgListener(OnMassMsgListener onMassMsgListener) {
        this.onMassMsgListener = onMassMsgListener;
    }

    public interface OnMassMsgListener {
        void onItemClick(int position);
        void open();
        void hide();
    }
}
