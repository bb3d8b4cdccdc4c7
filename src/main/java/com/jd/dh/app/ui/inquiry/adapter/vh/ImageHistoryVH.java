/*
 * Shows one image message in the chat history with a circular avatar, a sender label, a formatted
 * time and the image loaded through Glide. createViewHolder attaches a click listener that opens
 * the pictures activity for the image. bindViewHolder stores the current URL in a field that the
 * listener reads only at click time, so rebinding the holder changes which image opens without
 * reattaching the listener.
 */
package com.jd.dh.app.ui.inquiry.adapter.vh;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Bean.ChattingHistoryEntity;
import com.jd.yz.R;

import java.util.ArrayList;

import jd.cdyjy.inquire.ui.ActivityInquirePicturesView;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageHistoryVH extends HistoryViewHolder {

    private ImageView avatar;
    private TextView name;
    private TextView time;
    private ImageView content;

    private String imageUrl;

    public ImageHistoryVH(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        name = itemView.findViewById(R.id.tv_name);
        time = itemView.findViewById(R.id.tv_time);
        content = itemView.findViewById(R.id.iv_content);
    }

    @Override
    public HistoryViewHolder createViewHolder(final Context context) {
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null URL does nothing, so rows without an image ignore taps.
                if(!TextUtils.isEmpty(imageUrl)){
                    Intent intent = new Intent(context, ActivityInquirePicturesView.class);
                    ArrayList<String> urlString = new ArrayList<String>();
                    urlString.add(imageUrl);
                    // Passes the single URL as a one-element ArrayList under the "pictures" extra.
                    intent.putExtra("pictures", urlString);
                    context.startActivity(intent);
                }
            }
        });
        return this;
    }

    @Override
    public void bindViewHolder(Context context, ChattingHistoryEntity item) {
        imageUrl =  item.body.url;
        // A message whose sender app equals this string is treated as the doctor's own message.
        boolean myMsg = "open.tjzfy.doctor.cc".equals(item.from.app);
        int avatarRes = R.drawable.ic_default_avatar_female;
        // The doctor's own messages and messages with patientSex 1 get the male avatar; for
        // example, a patient message with patientSex 2 gets the female one.
        if(myMsg || item.body.chatinfo.patientSex == 1){
            //男
            avatarRes = R.drawable.ic_default_avatar_male;
        }
        Glide.with(context).load(avatarRes)
                .placeholder(R.drawable.ic_default_avatar_male)
                .error(R.drawable.ic_default_avatar_male)
                .optionalTransform(new CropCircleTransformation())
                .into(avatar);
        // The label reads 医生 for the doctor's own messages and 患者 for all others.
        name.setText(myMsg ? "医生" : "患者");
        time.setText(DateTimeUtils.timeStampToString(item.timestamp, "yyyy-MM-dd HH:mm"));
        Glide.with(context).load(imageUrl).placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default).into(content);
    }
}
