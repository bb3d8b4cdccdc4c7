/*
 * Shows one voice message in the chat history and plays it through the shared MusicPlayer
 * singleton. createViewHolder attaches a tap handler to the voice bubble. bindViewHolder stores
 * the cleaned URL and fills the avatar, sender label, time and duration. During playback,
 * playerCallback steps the speaker icon through three frames and restores the resting frame when
 * playback ends.
 */
package com.jd.dh.app.ui.inquiry.adapter.vh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Bean.ChattingHistoryEntity;
import com.jd.dh.app.ui.inquiry.MusicPlayer;
import com.jd.yz.R;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class VoiceHistoryVH  extends HistoryViewHolder {

    private View voiceShape;
    private ImageView avatar;
    private TextView name;
    private TextView time;
    private ImageView content;
    private TextView voiceLength;

    private String voiceUrl;

    public VoiceHistoryVH(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        name = itemView.findViewById(R.id.tv_name);
        time = itemView.findViewById(R.id.tv_time);
        content = itemView.findViewById(R.id.tv_content);
        voiceShape = itemView.findViewById(R.id.voice_shape);
        voiceLength = itemView.findViewById(R.id.tv_length);
    }

    @Override
    public HistoryViewHolder createViewHolder(final Context context) {
        voiceShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the clip that is already playing stops it. Tapping while a different
                // clip plays stops that clip and starts this one. When nothing plays, a non-empty
                // URL starts playback.
                if (MusicPlayer.getInstance().isPlaying()) {
                    if (voiceUrl.equals(MusicPlayer.getInstance().getCurrMusicUrl())) {
                        MusicPlayer.getInstance().stopPlay();
                    }else {
                        MusicPlayer.getInstance().stopPlay();
                        MusicPlayer.getInstance().startPlay(voiceUrl, playerCallback);
                    }
                }else {
                    if (!TextUtils.isEmpty(voiceUrl))
                        MusicPlayer.getInstance().startPlay(voiceUrl, playerCallback);
                }
            }
        });
        return this;
    }

    /**
     * Frames 0, 1 and 2 map to the _3, _2 and _1 icons; any other value leaves the icon unchanged.
     */
    private MusicPlayer.Callback playerCallback = new MusicPlayer.Callback() {
        @Override
        public void onNext(int resId) {
            switch (resId) {
                case 0:
                    content.setImageResource(R.drawable.ddtl_audio_file_play_left_3);
                    break;
                case 1:
                    content.setImageResource(R.drawable.ddtl_audio_file_play_left_2);
                    break;
                case 2:
                    content.setImageResource(R.drawable.ddtl_audio_file_play_left_1);
                    break;
            }
        }

        @Override
        public void onComplete() {
            // Returns to the _1 icon, which is the last frame of the cycle.
            content.setImageResource(R.drawable.ddtl_audio_file_play_left_1);
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(Context context, ChattingHistoryEntity item) {
        // Strips escaped ampersand remnants. For example, "a&amp;b" becomes "a&b", and "a&#x26;b"
        // becomes "a&b".
        voiceUrl = item.body.url.replace("amp;","").replaceAll("#x26;","");
        // The doctor's own messages and messages with patientSex 1 get the male avatar, and the
        // rest get the female one.
        boolean myMsg = "open.tjzfy.doctor.cc".equals(item.from.app);
        int avatarRes = R.drawable.ic_default_avatar_female;
        if(myMsg || item.body.chatinfo.patientSex == 1){
            //男
            avatarRes = R.drawable.ic_default_avatar_male;
        }
        Glide.with(context).load(avatarRes)
                .placeholder(R.drawable.ic_default_avatar_male)
                .error(R.drawable.ic_default_avatar_male)
                .transform(new CropCircleTransformation())
                .into(avatar);
        name.setText(myMsg ? "医生" : "患者");
        time.setText(DateTimeUtils.timeStampToString(item.timestamp, "yyyy-MM-dd HH:mm"));
        // Appends a double-quote mark to the duration, so a duration of 12 shows as 12".
        voiceLength.setText(item.body.duration + "\"");
    }
}
