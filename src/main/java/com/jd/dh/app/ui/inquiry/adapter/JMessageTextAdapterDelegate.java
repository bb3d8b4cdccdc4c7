/*
 * Claims messages of type 1 and shows their text in the text item layout. It sits beside the image
 * delegate in the same AdapterDelegatesManager, and a position comes here when its message type is
 * 1.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.inquiry.JMessage;
import com.jd.dh.app.api.inquiry.JMessageText;
import com.jd.dh.app.ui.inquiry.viewholder.BaseMsgItemViewHolder;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.app.widgets.recyclerview.adapterdelegate.AdapterDelegate;
import com.jd.yz.R;

import java.util.List;

/**
 * 会话内的messagebean和viewholder
 */

public class JMessageTextAdapterDelegate extends AdapterDelegate<List<JMessage>> {

    /**
     * The context is ignored; pixel sizes are computed with the application context instead.
     */
    public JMessageTextAdapterDelegate(Context context) {
    }

    @Override
    protected boolean isForViewType(@NonNull List<JMessage> items, int position) {
        // 1 = 文本消息
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new JMessageTextAdapterDelegate.MsgTextItemViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<JMessage> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        //文本类型消息显示
        JMessageText msg = (JMessageText) items.get(position);
        JMessageTextAdapterDelegate.MsgTextItemViewHolder textItemViewHolder = (JMessageTextAdapterDelegate.MsgTextItemViewHolder) holder;
        textItemViewHolder.bindCommonView(msg);
        // Common parts are bound first through bindCommonView, and then the body is set from
        // msg.text.
        textItemViewHolder.contentText.setText(msg.text);
    }

    public static class MsgTextItemViewHolder extends BaseMsgItemViewHolder {
        public TextView contentText;

        public MsgTextItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.nim_message_item_text);
        }

        @Override
        protected void initChildView() {
            // contentText exists only after initChildView has run, which binding relies on.
            contentText = (TextView) this.getView(R.id.nim_message_item_text_body);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            contentText.setTextColor(-1);
            contentText.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            // Padding of 10, 8, 15 and 8 dp (left, top, right, bottom) mirrors the image holder's
            // 15/10 sides and pairs with the right-side bubble background set above.
            contentText.setPadding((int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 10), (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 8), (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 15), (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 8));
        }
    }
}
