/*
 * Claims messages of type 2 and renders them in the picture item layout. The manager asks
 * isForViewType for each position, then calls onCreateViewHolder and onBindViewHolder for the
 * positions this delegate claims.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.inquiry.JMessage;
import com.jd.dh.app.api.inquiry.JMessageImage;
import com.jd.dh.app.ui.inquiry.viewholder.BaseMsgItemViewHolder;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.app.widgets.recyclerview.adapterdelegate.AdapterDelegate;
import com.jd.yz.R;

import java.util.List;

public class JMessageImgAdapterDelegate extends AdapterDelegate<List<JMessage>> {

    /**
     * The context argument is accepted but not stored; the holder uses the application context for
     * dp conversion.
     */
    public JMessageImgAdapterDelegate(Context context) {
    }

    @Override
    protected boolean isForViewType(@NonNull List<JMessage> items, int position) {
        // 2 = 图片消息
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new JMessageImgAdapterDelegate.MsgImgItemViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<JMessage> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        //图片列表显示
        JMessageImage msg = (JMessageImage) items.get(position);
        JMessageImgAdapterDelegate.MsgImgItemViewHolder imgItemViewHolder = (JMessageImgAdapterDelegate.MsgImgItemViewHolder) holder;
        // The shared parts of the message row are filled from msg before the delegate-specific
        // image view.
        imgItemViewHolder.bindCommonView(msg);
        imgItemViewHolder.contentImg.setImageResource(R.drawable.arrow_right);
    }

    public static class MsgImgItemViewHolder extends BaseMsgItemViewHolder {
        public ImageView contentImg;

        public MsgImgItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.nim_message_item_picture);
        }

        @Override
        protected void initChildView() {
            // contentImg is assigned only here, so this must have run before onBindViewHolder
            // reads the field.
            contentImg = (ImageView) this.getView(R.id.message_item_thumb_thumbnail);
            contentImg.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            // Padding is left 15, top 8, right 10 and bottom 8 dp. Each value is converted to
            // pixels and then truncated to int.
            contentImg.setPadding((int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 15), (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 8), (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 10), (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 8));
        }
    }
}
