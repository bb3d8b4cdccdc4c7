/*
 * Row holder for the quick-reply list. It inflates item_quick_reply_view without attaching it and
 * caches the title and count text views, the ll_selected container, a group checkbox and the
 * ll_move container as public fields that the adapter binds.
 */
package com.jd.dh.app.ui.inquiry.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

/**
 * 快捷回复列表测viewholder
 */
public class QuickReplyItemViewholder extends BaseViewHolder {

    public TextView tvReplyTitle;

    public TextView tvReplyNum;

    public LinearLayout llSelected;

    public CheckBox cbGroupCheck;

    public LinearLayout llMovePosition;

    public QuickReplyItemViewholder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_reply_view, parent, false));
        tvReplyTitle = getView(R.id.tv_reply_title);
        // Field names and ids differ here: tvReplyNum is bound to tv_reply, and cbGroupCheck below
        // is bound to iv_group_check.
        tvReplyNum = getView(R.id.tv_reply);
        llSelected = getView(R.id.ll_selected);
        cbGroupCheck = getView(R.id.iv_group_check);
        llMovePosition = getView(R.id.ll_move);
    }
}
