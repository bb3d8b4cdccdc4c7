/*
 * Shows one text message in the chat history: a circular avatar, a sender label, a time formatted
 * as yyyy-MM-dd HH:mm and the message text. It needs no listeners, so createViewHolder simply
 * returns the holder, and all work happens in bindViewHolder.
 */
package com.jd.dh.app.ui.inquiry.adapter.vh;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Bean.ChattingHistoryEntity;
import com.jd.yz.R;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TextHistoryVH extends HistoryViewHolder {

    private ImageView avatar;
    private TextView name;
    private TextView time;
    private TextView content;

    public TextHistoryVH(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        name = itemView.findViewById(R.id.tv_name);
        time = itemView.findViewById(R.id.tv_time);
        content = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public HistoryViewHolder createViewHolder(Context mContext) {
        return this;
    }

    @Override
    public void bindViewHolder(Context context, ChattingHistoryEntity item) {
        // Messages whose sender app matches this string are shown as the doctor's and get the male
        // avatar. Other messages use the male avatar only when patientSex is 1, and the female one
        // otherwise.
        boolean myMsg = "open.tjzfy.doctor.cc".equals(item.from.app);
        int avatarRes = R.drawable.ic_default_avatar_female;
        if(myMsg || item.body.chatinfo.patientSex == 1){
            //男
            avatarRes = R.drawable.ic_default_avatar_male;
        }
        Glide.with(context).load(avatarRes)
                .placeholder(R.drawable.ic_default_avatar_male)
                .error(R.drawable.ic_default_avatar_male)
                .optionalTransform(new CropCircleTransformation())
                .into(avatar);
        name.setText(myMsg ? "医生" : "患者");
        time.setText(DateTimeUtils.timeStampToString(item.timestamp, "yyyy-MM-dd HH:mm"));
        // Shows the body content as given, with no escaping or trimming.
        content.setText(item.body.content);
    }
}
