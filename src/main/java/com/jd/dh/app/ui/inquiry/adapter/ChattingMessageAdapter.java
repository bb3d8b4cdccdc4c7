/*
 * Turns a list of chat message records into row views for a chat screen, and keeps those rows in
 * step with sending, downloads, uploads and voice playback. Each record's msgType picks a layout
 * in createItemView, and the same value picks which views the VHMore holder binds in setupViewItem
 * and fills in fillViewItem. New records pass a duplicate check and per-type formatting in
 * checkAndFormatMsg, then get a time-separator row when needed, before they are added. The update
 * methods find a row by msgid, change one field and refresh the list, and the handler merges
 * bursts of refresh requests into one. Download, upload and voice listeners keep a reference to
 * their message and write each outcome back into it, the database and the list, while shared
 * fields such as the playing voice view, edit mode and the chat-close flag control how rows are
 * bound.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.andcomm.image_load.ImageLoader;
import com.jd.dh.app.Bean.ChattingHistoryEntity;
import com.jd.dh.app.Bean.ChattingRevokeEvent;
import com.jd.dh.app.Bean.FollowupCardBean;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.ui.inquiry.fragment.ChattingDialogueFragment;
import com.jd.dh.app.ui.inquiry.fragment.ChattingHistoryDialog;
import com.jd.dh.app.ui.inquiry.view.UIUtilMessageList;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.utils.eventBus.RevokeReEditEvent;
import com.jd.dh.app.widgets.handler.TextViewURLHandler;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.statistics.Constants;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.core.BinderProxyClient;
import jd.cdyjy.inquire.downloadutils.download.DownLoadManager;
import jd.cdyjy.inquire.downloadutils.download.DownLoadUtils;
import jd.cdyjy.inquire.downloadutils.download.EntityDownLoad;
import jd.cdyjy.inquire.downloadutils.download.UIProgressResponseListener;
import jd.cdyjy.inquire.downloadutils.upload.ChatImageUploadListener;
import jd.cdyjy.inquire.downloadutils.upload.EntityUpLoad;
import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadManager;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadUtils;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.ui.UIHelper;
import jd.cdyjy.inquire.ui.adapter.VHAdapter;
import jd.cdyjy.inquire.ui.audio.AudioTrackController;
import jd.cdyjy.inquire.ui.audio.AudioTrackPlay;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.BarGraphRenderer;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;
import jd.cdyjy.inquire.util.APICompatUtil;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.MessageImageUtil;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.inquire.util.SerializeUtils;
import jd.cdyjy.inquire.util.StringUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.http.protocol.TCrashLog;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * Every item in the list is cast to TbChatMessages, so only that type may be added. Its msgType is
 * used directly as the view type, which ties the layout choice in createItemView to the view
 * binding in VHMore.setupViewItem and the filling in VHMore.fillViewItem.
 */
public class ChattingMessageAdapter extends VHAdapter {

    /**
     * getItemViewType returns msgType unchanged, so each msgType must lie in 0..29 or the list
     * cannot reuse views for it; createItemView has layouts for 0 through 29.
     */
    private static final int CHAT_MSG_VIEW_TYPE_COUNT = 30;

    /**
     * Image rows start in a 150 dp square and are then scaled, so the longer side of the picture
     * fills this size and the shorter side shrinks in proportion.
     */
    private static final int IMAGE_MAX_WIDTH = DpiUtils.dpToPx(150);
    private static final int IMAGE_MAX_HEIGHT = DpiUtils.dpToPx(150);

    /**
     * These two fields track the voice row whose animation is running. Before another clip starts,
     * updateItemAudioPlayStatus uses the msgid to clear the earlier row's isAudioPlaying flag.
     */
    private View mCurrAnimAudioPlayingView = null;
    private String mCurrAnimAudioPlayingMsgId = null;

    /**
     * Set in init from one of two dimension resources, depending on the screen width. It is
     * applied only as the maximum width of right-side text bubbles.
     */
    private int mMaxItemWidth;

    private LayoutInflater mInflater;

    private InquiryDetailEntity inquiryDetail;

    /**
     * The list index of the voice row last tapped, or -1 before any tap. When playback stops,
     * onStop advances it by one to chain into the next voice row, and steps it back if that row is
     * not playable.
     */
    private int mCurrPlayAudioMsgPos = -1;

    /**
     * May be null. When set, it is used to scroll to the bottom after a resend, to queue sender
     * ids for later contact lookup, and to reach the list view when collecting visible images.
     */
    private UIUtilMessageList mUiUtilMsgList;

    /**
     * Written by showListDialog before the menu opens: 0 for plain text, 1 for voice, 2 for files
     * or text with a picture link, 3 for a file with no URL. The menu's click callback reads it to
     * pick which action table applies.
     */
    private int mLongClickType = 0;
    /**
     * True from an AudioTrackPlay onStart until onStop or stopAudioPlay clears it.
     * initPlayRecordingAudioAnimation uses it so that rebinding keeps the playing row animated.
     */
    private boolean mVoicePlaying = false;
    /**
     * Both lists are rebuilt by deleteMessage to hold exactly one entry each: the msgid and the
     * mid, as a string, of the message chosen for deletion. Both stay null until the first delete.
     */
    private ArrayList<String> mDeleteMsgids;
    private ArrayList<String> mDeletetMids;
    private String mUid;
    private String mGid;

    /**
     * In edit mode, rows show checkboxes and get no click, long-press or resend handlers, links in
     * text are turned off, and init does not get the audio manager.
     */
    private boolean mIsEditMode = false;

    private Dialog dialog;

    /**
     * Read by formatAvatar: when true, a missing contact is requested at once through
     * BinderProxyClient; otherwise the sender id is queued on mUiUtilMsgList.
     */
    private boolean mIsChatOpen = false;

    private AudioManager mAudioManager;// 音频的管理类，主要是用来调整声音的，比如音量，扬声器之类的。
    // 保持原始的音量。
    private int currVolume;


    private View.OnClickListener mLeftOnClickListener;
    private View.OnClickListener mRightOnClickListener;
    private String mDiagId;

    /**
     * While true, fillViewItem returns at once and binds nothing. closeChat sets it and
     * closeFinished clears it.
     */
    private boolean mIsChatClose = false;

    /**
     * Edit mode and the list helper are stored before init because init reads mIsEditMode to
     * decide whether to get the audio service. resetChatInfo then stores the conversation ids and
     * the inquiry details.
     */
    public ChattingMessageAdapter(Activity context, String uid, String gid, String diag,
                                  boolean isEditMode, UIUtilMessageList util, InquiryDetailEntity inquiryDetailEntity) {
        super(context);
        this.mIsEditMode = isEditMode;
        this.mUiUtilMsgList = util;
        this.init();
        resetChatInfo(uid, gid, diag, inquiryDetailEntity);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The screen width comes from BitmapUtils.mScreenWidth in pixels. Wider than 720 selects the
     * larger maximum bubble width, otherwise the smaller one.
     */
    private void init() {
        if (this.mInflater == null) {
            this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (!mIsEditMode) {
            this.mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);// 获得系统的音频管理，为了控制扬声器。
        }

        if (BitmapUtils.mScreenWidth > 720) {
            mMaxItemWidth = (int) mContext.getResources().getDimension(R.dimen.ddtl_max_chat_item_w);
        } else {
            mMaxItemWidth = (int) mContext.getResources().getDimension(R.dimen.ddtl_max_chat_item_w_min);
        }

        mRightOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * closeChat and closeFinished bracket a period in which list refreshes still happen but rows
     * are not re-filled.
     */
    public void closeChat() {
        mIsChatClose = true;
    }

    public void closeFinished() {
        mIsChatClose = false;
    }

    public void chatClosed() {
        mIsChatOpen = false;
    }


    public void setInquire(InquiryDetailEntity inquiry) {
        this.inquiryDetail = inquiry;
    }

    /**
     * Rebinds the adapter to another conversation. addChatMsgOnly uses a non-empty gid as the
     * group filter and otherwise uses uid. fillViewItem shows sender names only when gid is
     * non-null.
     */
    public void resetChatInfo(String uid, String gid, String diag, InquiryDetailEntity inquiryDetailEntity) {
        this.mUid = uid;
        this.mGid = gid;
        this.mDiagId = diag;
        this.inquiryDetail = inquiryDetailEntity;


        if (mUid != null) {
            mLeftOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextUtils.isEmpty(mUid);
                }
            };
        }

    }


    /**
     * Messages whose app field equals the doctor-side app string show the current doctor's photo
     * from Contants.docInfo, falling back to the default avatar when there is no image or the view
     * has no context. Every other message shows a cartoon avatar chosen by the patient's gender.
     */
    private void setAvatar(TbChatMessages tmp, ImageView chat_message_user_avatar_left_iv, String clientId) {

        if (chat_message_user_avatar_left_iv == null) {
            return;
        }

        if ("open.tjzfy.doctor.cc".equals(tmp.app)) {// 自己给患者发的消息，头像用当前医生的头像展示
            if (Contants.docInfo != null && !TextUtils.isEmpty(Contants.docInfo.img)
                    && chat_message_user_avatar_left_iv.getContext() != null) {
                ImageLoader.getInstance().displayHeadImage(mContext, chat_message_user_avatar_left_iv, Contants.docInfo.img, R.drawable.certify_default_avatar);
            } else {
                chat_message_user_avatar_left_iv.setImageResource(R.drawable.certify_default_avatar);
            }
            return;
        }
        chat_message_user_avatar_left_iv.setImageResource(getAvatarResId());
    }

    /**
     * Gender 1 selects the male cartoon and any other value the female one. inquiryDetail and its
     * patient must be non-null, or this throws.
     */
    private int getAvatarResId() {
        return inquiryDetail.patient.gender == 1 ? R.drawable.ic_cartoon_male_portrait : R.drawable.ic_cartoon_female_portrait;
    }

    private String getAgeString() {
        return inquiryDetail.patient.getAgeString();
    }

    /**
     * The layout comes from the view type of the row at this position, that is, its msgType. Types
     * 5 and 14 share the right diagnosis card, and 23 and 25 share the left follow-up card. A type
     * outside the cases returns null.
     */
    @Override
    protected View createItemView(int position, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (type) {
            case 0: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_system, parent, false);
            }
            break;
            case 1:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_rx, parent, false);
                break;
            case 2: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_text_msg, parent, false);
            }
            break;
            case 3: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_image_msg, parent, false);
            }
            break;
            case 4:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_voice_msg, parent, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_diag, parent, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_rx, parent, false);
                break;
            case 7: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_text_msg, parent, false);
            }
            break;
            case 8: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_image_msg, parent, false);
            }
            break;
            case 9: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_voice_msg, parent, false);
            }
            break;
            case 10:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_diag, parent, false);
                break;
            case 11:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_recent, parent, false);
                break;
            case 12: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_time_msg, parent, false);
            }
            break;
            case 13:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_physical, parent, false);
                break;
            case 14:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_diag, parent, false);
                break;
            case 15:
                view = inflater.inflate(R.layout.chatting_msg_list_item_right_free_inquiry_msg, parent, false);
                break;
            case 16:
                view = inflater.inflate(R.layout.chatting_msg_list_item_left_template_phone_diag, parent, false);
                break;
            case 17:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_consult_summary, parent, false);
                break;
            case 18:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_booking, parent, false);
                break;
            case 19:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_transfer_wait_confirm, parent, false);
                break;
            case 20:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_transfer_chatting_history, parent, false);
                break;
            case 21:
                view = inflater.inflate(R.layout.chatting_msg_list_item_right_followup_followup, parent, false);
                break;
            case 22:
                view = inflater.inflate(R.layout.chatting_msg_list_item_right_followup_white, parent, false);
                break;
            case 23:
            // Types 23 and 25 share this layout, and setupViewItem and fillViewItem also treat
            // them alike.
            case 25:
                view = inflater.inflate(R.layout.chatting_msg_list_item_left_followup_white, parent, false);
                break;
            case 24:
                view = inflater.inflate(R.layout.chatting_msg_list_item_left_template_product_details, parent, false);
                break;
            case 28:
                view = inflater.inflate(R.layout.chatting_msg_list_item_video_white, parent, false);
                break;
            case 29:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_not_video_msg, parent, false);
                break;
            case 26: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_dialogue_round, parent, false);
            }
            break;
            case 27: {
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_revoked, parent, false);
            }
            break;
            default:
                break;
        }
        return view;
    }


    /**
     * viewType is ignored because a single holder class serves every row; VHMore.setupViewItem
     * picks which child views to bind.
     */
    @Override
    protected VH createViewHolder(int viewType) {
        return new VHMore();
    }

    /**
     * Despite the name, this opens the prescription detail screen for the id; VHMore.onClick calls
     * it with the numeric tag of a prescription card.
     */
    private void getRxType(long rxId) {
        Navigater.gotoYzRxDetailActivity(mContext, rxId);
    }

    /**
     * A row matches by msgid, or by server mid when mid is positive; the first match is posted on
     * the EventBus and ends the search. State 13 turns the row into a revoked row (msgType 27).
     * Any other state is applied only if the row's state is not 3, and a positive mid is copied
     * onto the row. Example: a row in state 3 that gets state 4 is left as is and the method
     * returns false. It returns true only when it changed a row.
     */
    public boolean updateItemSendState(String id, long mid, int state) {
        if (mItems == null) {
            return false;
        }

        // The item list holds plain objects, so it is cast through a raw List to iterate it as
        // messages; a non-message item here would throw ClassCastException.
        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id)) || ((mid > 0) && (mid == msg.mid))) {
                EventBus.getDefault().post(msg);
                if (13 == state) {
                    msg.revokeFlag = 1;
                    msg.msgType = 27;
                    notifyDataSetChanged();
                    return true;
                } else if (msg.state != 3) {
                    msg.state = state;
                    if (mid > 0) {
                        msg.mid = mid;
                    }
                    notifyDataSetChanged();
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Sets both the send state and the attachment state on the first row whose msgid matches, then
     * refreshes. Nothing happens when no row matches.
     */
    public void updateChatMessageAttachmentState(String id, int attachmentState, int state) {

        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id))) {
                msg.state = state;
                msg.attachmentState = attachmentState;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Unlike the other update methods, this does not refresh the list. It stores the new URL and
     * lets CoreCommonUtils rebuild the row's thumbnail download URL from it.
     */
    public void updateImageUrl(String id, String url) {

        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id))) {
                msg.url = url;
                CoreCommonUtils.formatDownloadThumbnailUrl(msg);
                break;
            }
        }

    }


    /**
     * This method and the next four each change one field on the first row whose msgid matches and
     * refresh the list at once. The upload listener calls several of them in a row for the same
     * message.
     */
    public void updateItemSendFileStatus(String id, int attachmentState) {

        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id))) {
                msg.attachmentState = attachmentState;
                notifyDataSetChanged();
                break;
            }
        }

    }

    public void updateItemAudioPlayStatus(String id, boolean isAudioPlaying) {
        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id))) {
                msg.isAudioPlaying = isAudioPlaying;
                notifyDataSetChanged();
                break;
            }
        }

    }

    public void updateItemElpase(String id, long elpase) {

        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id))) {
                msg.elapse = elpase;
                notifyDataSetChanged();
                break;
            }
        }

    }

    public void updateItemContent(String id, String content) {

        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id))) {
                msg.content = content;
                notifyDataSetChanged();
                break;
            }
        }

    }

    public void updateItemUrl(String id, String url) {

        for (TbChatMessages msg : (List<TbChatMessages>) (List) mItems) {
            if (((msg.msgid != null) && msg.msgid.equals(id))) {
                msg.url = url;
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * The row's msgType is the view type, so it must be below CHAT_MSG_VIEW_TYPE_COUNT.
     */
    @Override
    public int getItemViewType(int position) {
        TbChatMessages msg = (TbChatMessages) mItems.get(position);
        return msg.msgType;
    }

    @Override
    public int getViewTypeCount() {
        return CHAT_MSG_VIEW_TYPE_COUNT;
    }

    /**
     * Returns false, and leaves the message untouched, when a row with the same msgid is already
     * in the list; the add and insert methods rely on this to drop duplicates. Otherwise it
     * prepares type-specific fields: tip text for type 0, sticker id and image preload for 3 and
     * 8, parsed text for 2 and 7, and visualizer data for 4 and 9. Chat messages then get an
     * avatar lookup.
     */
    private boolean checkAndFormatMsg(TbChatMessages tmp) {
        int i = findMsgIndex(tmp.msgid);
        if (i != -1) {
            return false;
        }

        switch (tmp.msgType) {

            case 0:
                tmp.tipMsg = CommonUtil.formatTipMsg(tmp);
                break;

            case 3:
            case 8:
                formatImageMsg(tmp);
                break;

            case 2:
            case 7:
                CommonUtil.formatTxt(tmp);
                break;

            case 4:
            case 9:
                // The voice visualizer gets 1024 random bar heights rather than data from the
                // recording: nextInt(10) yields 0..9, so after adding 2 each byte is 2..11.
                Random rn = new Random();
                tmp.mFFtData = new byte[1024];

                for (int i1 = 0; i1 < 1024; i1++) {
                    int answer = rn.nextInt(10) + 2;
                    tmp.mFFtData[i1] = (byte) answer;
                }
                break;

            default:
                break;
        }

        if (CommonUtil.isChatViewMsg(tmp.msgType)) {
            formatAvatar(tmp);
        }

        return true;
    }

    /**
     * A row object rebuilt for a file still in transfer is re-linked to the running job.
     * attachmentState 8 looks up the upload by msgid and 3 looks up the download. The listener's
     * own message copy passes its progress and states to the new object, and the listener is then
     * pointed at it, so later callbacks update the row on screen. The casts assume the stored
     * listeners are this adapter's ChatFileUpLoadListener and ChatFileDownLoadProgress.
     */
    public void formatFile(TbChatMessages message) {
        if (message.attachmentState == 8) {
            if (message.upLoadProgressListener == null) {
                EntityUpLoad uploadEntity = UpLoadManager.getInstance().get(message.msgid);
                if (uploadEntity != null) {
                    message.upLoadProgressListener = uploadEntity.mJssUpLoadListener;
                }
            }
            if (message.upLoadProgressListener != null) {
                ChatFileUpLoadListener listener = (ChatFileUpLoadListener) message.upLoadProgressListener;
                TbChatMessages msg = listener.getMessage();
                if (msg != null) {
                    message.progress = msg.progress;
                    message.attachmentState = msg.attachmentState;
                    message.state = msg.state;
                }
                listener.setMessage(message);
            }

        } else if (3 == message.attachmentState) {
            if (message.downLoadProgressListener == null) {
                EntityDownLoad downLoadEntity = DownLoadManager.getInstance().getDownLoad(message.msgid);
                if (downLoadEntity != null) {
                    message.downLoadProgressListener = downLoadEntity.mDownLoadListener;
                }
            }
            if (message.downLoadProgressListener != null) {
                ChatFileDownLoadProgress progress = (ChatFileDownLoadProgress) message.downLoadProgressListener;
                TbChatMessages msg = progress.getMsg();
                if (msg != null) {
                    message.attachmentState = msg.attachmentState;
                    message.state = msg.state;
                    message.progress = msg.progress;

                }
                progress.setMsg(message);
            }
        }
    }

    public void formatImageMsg(TbChatMessages tmp) {
        tmp.smilyMsgResId = CommonUtil.isSmilyMsg(tmp);
        CommonUtil.preloadImage(tmp);
    }

    /**
     * When the sender's contact info is cached, its avatar URL is formatted into mChatAvatar. When
     * it is not cached, the info is requested now if mIsChatOpen is true, or else the sender id is
     * queued on mUiUtilMsgList for later.
     */
    public void formatAvatar(TbChatMessages tmp) {

        TbContactInfo info = AppConfig.getInst().getContactInfo(tmp.from2);
        if (info == null) {
            if (mIsChatOpen) {
                BinderProxyClient.proxyGetErpDetailInfo(tmp.from2, true, "NotifyActivityChattingAdapter", false, true);
            } else {
                if (mUiUtilMsgList != null) {
                    mUiUtilMsgList.mGetInfoUids.add(tmp.from2);
                }
            }
        } else {
            info.mChatAvatar = CommonUtil.formatAvatarUrl(info.avatar);
        }
    }

    /**
     * Inserts a message at index without a refresh, for example at the top of the list. If
     * checkNextDate finds the current first real message more than three minutes away, a time row
     * built from that first message is inserted first. The message is then inserted at index, so
     * it lands before the time row. Example: [M] with index 0 becomes [sep(M), M] and then [tmp,
     * sep(M), M]. If the item at index is not a real message, the time row goes one place lower.
     * When the list is non-empty, index must be a valid position.
     */
    public void insertChatMsgNoNotifyUI(int index, TbChatMessages tmp) {
        if (!checkAndFormatMsg(tmp)) {
            return;
        }
        if (checkNextDate(tmp)) {
            TbChatMessages timeMsg = getNextMsgTime();
            int currentIndex = index;
            if (getCount() > 0) {
                TbChatMessages nextMessage = (TbChatMessages) mItems.get(index);
                if (!CoreCommonUtils.isRealMsg(nextMessage)) {
                    currentIndex = index + 1;
                }
            }

            insertNoNotifyUI(currentIndex, MessageFactory.createTimeMsg(timeMsg));
        }
        insertNoNotifyUI(index, tmp);
    }

    /**
     * True only for a real message when the list already holds a real message whose time is not
     * within three minutes of this one. The first real message from the top is the one compared.
     */
    public boolean checkNextDate(TbChatMessages tmp) {
        boolean isInsert = false;
        if (CoreCommonUtils.isRealMsg(tmp)) {
            String msgTime = tmp.datetime;
            if (getCount() != 0) {
                TbChatMessages msg = getNextMsgTime();
                if (msg != null && !DateTimeUtils.compareDatetimeBetween3Minutes(msg.datetime, msgTime)) {
                    isInsert = true;
                }
            }
        }
        return isInsert;
    }

    /**
     * @param index
     * @param message
     * @return isInsert 是否需要插入时间轴item
     */
    public boolean checkPreDate(TbChatMessages message, int index) {
        // Position 0 always gets a separator. Otherwise the time is compared with the nearest real
        // message before index; if there is none, getPrevMsgTime returns the message's own time,
        // so no separator is added. Non-real messages never get one.
        boolean isInsert = false;
        if (CoreCommonUtils.isRealMsg(message)) {
            String msgTime = message.datetime;
            if (index == 0) {
                return true;
            }
            String preTime = getPrevMsgTime(index, message);
            if (!DateTimeUtils.compareDatetimeBetween3Minutes(preTime, msgTime)) {
                isInsert = true;
            }
        }
        return isInsert;

    }

    /**
     * Appends and refreshes, after the duplicate check and formatting.
     */
    public void addChatMsg(TbChatMessages tmp) {

        // Duplicates by msgid are dropped here, before any time-row logic runs.
        if (!checkAndFormatMsg(tmp)) {
            return;
        }

        List<Object> items = items();

        if (items == null) return;

        int size = items.size();

        // A last item whose mid is Long.MAX_VALUE is left out of the time comparison by shrinking
        // size by one. Example: [A, T] with T.mid at the maximum compares against A. If T is the
        // only item, size becomes 0 and a separator is forced. The new message is still appended
        // after T.
        Object obj = items.isEmpty() ? null : items.get(items.size() - 1);
        if (obj instanceof TbChatMessages) {
            TbChatMessages lastMessage = (TbChatMessages) obj;
            if (Long.MAX_VALUE == lastMessage.mid) {
                size -= 1;
            }
        }

        boolean isInsert = checkPreDate(tmp, size);
        if (isInsert) {
            // The separator is built from the new message's own time and appended just before it.
            add(MessageFactory.createTimeMsg(tmp));
        }

        add(tmp);
    }

    /**
     * Same as addChatMsg, without the trailing-item adjustment. The message itself goes in through
     * addNoNotifyUI so no row refresh is requested for it.
     */
    public void addChatMsgNoNotify(TbChatMessages tmp) {
        if (!checkAndFormatMsg(tmp)) {
            return;
        }

        boolean isInsert = checkPreDate(tmp, items().size());
        if (isInsert) {
            add(MessageFactory.createTimeMsg(tmp));
        }

        addNoNotifyUI(tmp);
    }


    /**
     * Converts using the current user's pin. The converted message is returned even when
     * addChatMsg drops it as a duplicate.
     */
    public TbChatMessages addChatMsg(BaseMessage msg) {
        TbChatMessages m = TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, msg);
        addChatMsg(m);
        return m;
    }

    /**
     * Adds only messages addressed to this conversation: with no gid, to2 must equal mUid, which
     * must then be non-null; with a gid, to2 must equal the gid. Returns false for null or foreign
     * messages, and true after calling addChatMsg, even if that call drops a duplicate.
     */
    public boolean addChatMsgOnly(TbChatMessages tmp) {
        if (tmp == null) {
            return false;
        }

        if (TextUtils.isEmpty(mGid)) {
            if (!mUid.equals(tmp.to2)) {
                return false;
            }
        } else {
            if (!mGid.equals(tmp.to2)) {
                return false;
            }
        }

        addChatMsg(tmp);
        return true;
    }

    public boolean addSysChat(TbChatMessages msg) {
        if (msg == null) {
            return false;
        }


        addChatMsg(msg);

        return true;
    }

    /**
     * Used when voice clips chain: only an incoming chat message, one for which isRightMsg is
     * false, whose type is exactly "voice" qualifies.
     */
    private boolean isNextAudioMsg(TbChatMessages m) {
        if (m == null || !CoreCommonUtils.isChatMsg(m)
                || CoreCommonUtils.isRightMsg(m)
                || TextUtils.isEmpty(m.type)) {
            return false;
        }
        if (!"voice".equals(m.type)) {
            return false;
        }
        return true;
    }

    private boolean mShowName = false;

    public void setShowName(boolean showName) {
        mShowName = showName;
    }

    /**
     * Sends a refresh request to the handler instead of refreshing at once, so callers on any
     * thread can ask for a redraw.
     */
    public void updateListViewByItem() {
        if (handler != null)
            handler.sendEmptyMessage(MSG_UPDATE_UI_MSG);
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * adapter. Refreshes run on that thread, which therefore has to be the UI thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case MSG_UPDATE_UI_MSG:
                    // Pending duplicate requests are dropped first, so a burst of
                    // updateListViewByItem calls leads to one notifyDataSetChanged.
                    removeMessages(MSG_UPDATE_UI_MSG);
                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Position 0 is never reported as last, even in a one-item list; only a positive position
     * equal to size − 1 counts.
     */
    private boolean isLastItem(int position) {
        boolean result = false;
        if (position > 0) {
            result = (position == mItems.size() - 1) ? true : false;
        }
        return result;
    }

    /**
     * Linear scan from the top. TextUtils.equals treats two nulls as equal, so a null mid matches
     * the first row with a null msgid. Returns -1 when nothing matches.
     */
    public int findMsgIndex(String mid) {

        int count = getCount();

        for (int index = 0; index < count; ++index) {
            TbChatMessages msg = (TbChatMessages) getItem(index);
            if (TextUtils.equals(mid, msg.msgid)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Same scan as findMsgIndex, but it calls equals on each row's msgid, so every row checked
     * before the match must have a non-null msgid. Returns null when nothing matches.
     */
    public TbChatMessages findMsgEnity(String mid) {

        int count = getCount();

        for (int index = 0; index < count; ++index) {
            TbChatMessages msg = (TbChatMessages) getItem(index);
            if (msg.msgid.equals(mid)) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Null until deleteMessage has run once. After that it holds the msgid of the last message
     * chosen for deletion.
     */
    public ArrayList<String> getDeleteMsgids() {
        return mDeleteMsgids;
    }

    /**
     * Only records which message to delete: both id lists are cleared and refilled with this row's
     * msgid and mid. The row itself stays in the list.
     */
    private void deleteMessage(int position) {
        if (mDeletetMids == null) {
            mDeletetMids = new ArrayList<String>();
        } else {
            mDeletetMids.clear();
        }
        TbChatMessages msg = (TbChatMessages) mItems.get(position);

        if (mDeleteMsgids == null) {
            mDeleteMsgids = new ArrayList<String>();
        } else {
            mDeleteMsgids.clear();
        }

        mDeleteMsgids.add(msg.msgid);
        mDeletetMids.add(String.valueOf(msg.mid));
    }

    /**
     * Removes the row and, when needed, the time row just above it (mode 10002). That time row
     * goes too when no item follows, when the next item is itself a time row, or when the next
     * message is more than three minutes away. Example: [T, M1, M2] with M2 one minute after M1
     * keeps T over M2; with M2 ten minutes later, T and M1 are both removed.
     */
    public void delLocalMsg(int position) {
        int hasMsgPos = position - 1;
        int hasMsgFlagPos = position + 1;

        boolean delHasMsgFlag = true;
        TbChatMessages msg = (TbChatMessages) mItems.get(position);

        if ((hasMsgFlagPos) < mItems.size()) {
            TbChatMessages msgFlag = (TbChatMessages) mItems.get(hasMsgFlagPos);

            if (10002 != msgFlag.mode) {

                delHasMsgFlag = !DateTimeUtils.compareDatetimeBetween3Minutes(msg.datetime, msgFlag.datetime);
            }
        }

        if ((hasMsgPos) < 0 || (hasMsgPos) >= mItems.size()) {
            mItems.remove(position);
        } else {

            TbChatMessages dateTimeMsg = (TbChatMessages) mItems.get(hasMsgPos);
            if (10002 == dateTimeMsg.mode && delHasMsgFlag) {
                // 只有一条消息，删除时间item
                mItems.remove(hasMsgPos);
                mItems.remove(hasMsgPos);
            } else {
                mItems.remove(position);
            }
        }
    }

    /**
     * Marks every image row (type 3 or 8) whose url equals vid as having its GIF loaded. vid must
     * be non-null.
     */
    private void updateGifStatus(String vid) {

        List<TbChatMessages> items = (List<TbChatMessages>) (List) items();

        for (TbChatMessages item : items) {
            if (item.msgType == 8
                    || item.msgType == 3) {
                if (vid.equals(item.url)) {
                    item.isGifLoad = true;
                }
            }
        }
    }


    /**
     * Walks back from position − 1 to the nearest real message and returns its time. With none, it
     * returns tmp's own time, which checkPreDate then treats as within three minutes.
     */
    private String getPrevMsgTime(int position, TbChatMessages tmp) {
        while (position-- > 0) {
            TbChatMessages msg = (TbChatMessages) mItems.get(position);
            if (CoreCommonUtils.isRealMsg(msg)) {
                return msg.datetime;
            }
        }

        return tmp.datetime;
    }

    /**
     * Returns the first real message from the top of the list, or null when none exists; the name
     * notwithstanding, a message is returned, not a time.
     */
    private TbChatMessages getNextMsgTime() {
        TbChatMessages msg;
        for (int position = 0; position <= getCount() - 1; position++) {
            msg = (TbChatMessages) mItems.get(position);
            if (CoreCommonUtils.isRealMsg(msg)) {
                return msg;
            }
        }

        return null;
    }

    /**
     * Returns -1 for position 0; otherwise the msgType of the row just before.
     */
    private int getPrevMsgType(int position, TbChatMessages tmp) {
        TbChatMessages msg = null;
        if (position >= 1) {
            msg = (TbChatMessages) mItems.get(position - 1);
        }

        return (msg == null) ? -1 : msg.msgType;
    }

    /**
     * Asks for confirmation with msgtxt first; the download starts only on OK.
     */
    private void DownLoadFile(final TbChatMessages msg, String msgtxt, final View progressBar) {

        DialogUtil.showDialogWithOkCancel(mContext, msgtxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chatFileDownload(msg, progressBar);
            }
        });

    }

    /**
     * An empty URL resets both states to 0 and returns. Otherwise elapse records the start time in
     * milliseconds, and onComplete later turns it into seconds. The attachment is marked 3 in
     * memory and in the database before the download starts, and the download is keyed by msgid,
     * so formatFile can find this listener again when the row is rebuilt. Exceptions are only
     * logged.
     */
    protected void chatFileDownload(TbChatMessages msg, View progressBar) {

        if (msg == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(msg.url)) {
                msg.attachmentState = 0;
                msg.state = 0;
                updateListViewByItem();
                return;
            }

            msg.elapse = System.currentTimeMillis();
            msg.attachmentState = 3;
            DbHelper.updateMsgAttachmentStatus(msg.msgid, msg.attachmentState);
            updateListViewByItem();

            int i = findMsgIndex(msg.msgid);
            if (i != -1) {
                if (isLastItem(i)) {

                }
            }

            ChatFileDownLoadProgress progress = new ChatFileDownLoadProgress();
            progress.setprogressView(progressBar);
            progress.setMsg(msg);

            DownLoadUtils.getInstance().downLoad(msg.msgid, msg.url, progress);

        } catch (Exception e) {
            LogUtils.e("ChattingMessageAdapter2", "chatFileDownload.Exception=" + e.toString());
        }
    }

    /**
     * Runs on the UI thread because download callbacks may not. It asks for a refresh and resets a
     * progress bar to 0.
     */
    private void updateDownLoadView(final View progressBar) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                updateListViewByItem();
                if (progressBar != null && progressBar instanceof ProgressBar) {
                    ((ProgressBar) progressBar).setProgress(0);
                }
            }
        });
    }

    /**
     * On the UI thread: success saves the local path to the database and plays the file at once,
     * using mCurrAnimAudioPlayingView as the view to animate. Failure clears the playing flags of
     * the current row and of this message. The flag passed on as isRight is the negation of
     * isRightMsg, which is how playAudio picks the left-side drawables.
     */
    private void updateVoiceDownStatus(final TbChatMessages msg, final String localPath, final boolean isSuccess) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                boolean isRight = !CoreCommonUtils.isRightMsg(msg);
                if (isSuccess) {
                    msg.localPath = localPath;
                    DbHelper.updateMsgLocalFile(msg);
                    playAudio(msg, isRight, mCurrAnimAudioPlayingView, localPath, false);
                } else {
                    if (mCurrAnimAudioPlayingView != null) {
                        updateItemAudioPlayStatus(mCurrAnimAudioPlayingMsgId, false);
                    }
                    msg.isAudioPlaying = false;
                    updateListViewByItem();
                }
            }
        });
    }

    /**
     * Progress is ignored for voice clips. Cancel and failure both report failure to
     * updateVoiceDownStatus, while completion passes the callback's second argument on as the
     * downloaded file's local path.
     */
    private class ChatVoiceDownLoadListener extends UIProgressResponseListener {

        private TbChatMessages msg;

        public void setMsg(TbChatMessages msg) {
            this.msg = msg;
        }

        public TbChatMessages getMsg() {
            return msg;
        }

        @Override
        public void onThreadResponseProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onCancle(String msg) {
            super.onCancle(msg);
            if (this.msg != null) {
                updateVoiceDownStatus(this.msg, null, false);
            }
        }

        @Override
        public void onFailure(String id, String message) {
            super.onFailure(id, message);
            if (this.msg != null) {
                updateVoiceDownStatus(this.msg, null, false);
            }
        }

        @Override
        public void onComplete(String id, String msg) {
            super.onComplete(id, msg);

            if (this.msg != null) {
                updateVoiceDownStatus(this.msg, msg, true);
            }
        }
    }


    /**
     * Holds the message and the progress view of a file download. formatFile and
     * updateDownLoadProgress replace both when the row is rebuilt or rebound, so callbacks always
     * reach the object and view on screen.
     */
    public class ChatFileDownLoadProgress extends UIProgressResponseListener {

        private TbChatMessages msg;
        private View progressBar;

        public View getProgressView() {
            return progressBar;
        }

        public void setprogressView(View progressBar) {
            this.progressBar = progressBar;
        }

        public TbChatMessages getMsg() {
            return msg;
        }

        public void setMsg(TbChatMessages msg) {
            this.msg = msg;
        }

        @Override
        public void onThreadResponseProgress(long bytesRead, long contentLength, boolean done) {

        }

        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

            if ((progressBar != null) && (progressBar instanceof ProgressBar)) {

                // Float division avoids integer truncation: 512 of 2048 bytes gives 0.25 × 100 =
                // 25. A contentLength of 0 gives Infinity, which the int cast turns into
                // Integer.MAX_VALUE, or NaN when bytesRead is also 0, which casts to 0.
                int percent = (int) (1.0f * bytesRead / contentLength * 100);
                if (msg != null) {
                    msg.progress = percent;
                }
                ((ProgressBar) progressBar).setProgress(percent);
            }
        }

        /**
         * Completion sets attachmentState 1 and state 0, turns elapse from a start time into
         * seconds taken, and stores the second callback argument as the local file path. It saves
         * all this with updateMsg3 and then refreshes on the UI thread.
         */
        @Override
        public void onComplete(String id, String msgid) {
            super.onComplete(id, msgid);
            if (msg != null) {
                msg.attachmentState = 1;
                msg.state = 0;
                msg.elapse = (System.currentTimeMillis() - msg.elapse) / 1000;
                msg.localPath = msgid;
                DbHelper.updateMsg3(msg);

                updateDownLoadView(progressBar);
            }
        }

        /**
         * Cancel writes attachmentState 4 and failure writes 2. Both reset state and progress to
         * 0, save with updateMsg2 and reset the bar on the UI thread.
         */
        @Override
        public void onCancle(String msg) {
            super.onCancle(msg);
            if (this.msg != null) {
                this.msg.attachmentState = 4;
                this.msg.state = 0;
                this.msg.progress = 0;
                DbHelper.updateMsg2(this.msg);

                updateDownLoadView(progressBar);
            }
        }

        @Override
        public void onFailure(String id, String message) {
            super.onFailure(id, message);
            if (msg != null) {
                msg.attachmentState = 2;
                msg.state = 0;
                msg.progress = 0;
                DbHelper.updateMsg2(msg);

                updateDownLoadView(progressBar);
            }
        }
    }

    /**
     * Clears the previous playing row and makes this view and msgid the current ones. It marks the
     * message as playing with attachmentState 10, saved at once, which also hides the unread dot
     * in updateLeftVoiceItem. It then downloads the URL as adjusted by handleVoiceFileUrl.
     * Playback starts from updateVoiceDownStatus when the download completes.
     */
    private void downloadAudioAndPlay(final TbChatMessages msg, final boolean isRight, View view) {
        if (mCurrAnimAudioPlayingView != null) {
            updateItemAudioPlayStatus(mCurrAnimAudioPlayingMsgId, false);
        }

        mCurrAnimAudioPlayingView = view;
        mCurrAnimAudioPlayingMsgId = msg.msgid;


        msg.isAudioPlaying = true;
        msg.attachmentState = 10;
        DbHelper.updateMsgAttachmentStatus(msg.msgid, 10);
        updateListViewByItem();
        ChatVoiceDownLoadListener progressListener = new ChatVoiceDownLoadListener();
        progressListener.setMsg(msg);

        DownLoadUtils.getInstance().downLoad(msg.msgid, StringUtils.handleVoiceFileUrl(msg.url), progressListener);
    }

    /**
     * Clears the current row and this message's playing flags and requests a refresh. Any
     * exception is sent off as a TCrashLog with the serialized message.
     */
    private void stopAudioPlay(TbChatMessages msg) {
        try {
            boolean isLeft = CoreCommonUtils.isRightMsg(msg) ? false : true;
            if (mCurrAnimAudioPlayingView != null) {
                updateItemAudioPlayStatus(mCurrAnimAudioPlayingMsgId, false);
            }
            msg.isAudioPlaying = false;
            mVoicePlaying = false;
            updateListViewByItem();
        } catch (Exception ex) {
            new TCrashLog(ex.toString() + " msg = " + SerializeUtils.serialize(msg)).execute();
        }
    }

    /**
     * Calls stopAudioPlay on every voice row (types 4 and 9); each call only queues a refresh, so
     * the handler merges them into one.
     */
    public void updateItemAudioPlayState() {

        List<TbChatMessages> items = (List<TbChatMessages>) (List) mItems;

        for (TbChatMessages object : items) {

            if (object != null &&
                    (9 == object.msgType
                            || 4 == object.msgType)) {
                stopAudioPlay(object);
            }
        }
    }

    public boolean isVoicePlaying() {
        return mVoicePlaying;
    }

    /**
     * A listenMode of 1 turns the speakerphone off and any other value turns it on. isOtherAudio
     * releases the shared AudioTrackController before a new clip starts. The visualizer is looked
     * up in the tapped view's parent, the left one when isRight is true, and a bar renderer is
     * added to it before playback begins.
     */
    private void playAudio(final TbChatMessages itemObject, final boolean isRight, View view, String file,
                           boolean isOtherAudio) {

        if (MyInfo.mConfig.listenMode == 1) {
            closeSpeaker();
        } else {
            openSpeaker();
        }

        if (isOtherAudio) {
            AudioTrackController.getInst().releaseAudioTrackController();
        }

        // view must already be attached to a parent that holds the visualizer, or the lookup
        // throws.
        ViewGroup vg = (ViewGroup) view.getParent();

        VisualizerView mVisualizerView;
        if (isRight) {
            mVisualizerView = (VisualizerView) vg.findViewById(R.id.leftVisualizer);
        } else {
            mVisualizerView = (VisualizerView) vg.findViewById(R.id.rightVisualizer);
        }

        AudioTrackPlay aptp = new AudioTrackPlay(view.getContext(), view, file,
                mVisualizerView, AudioTrackPlay.SPEAKER_MODE);
        addBarGraphRenderers(mVisualizerView, isRight);
        aptp.setOnAudioTrackPlayListener(new AudioTrackPlay.OnAudioTrackPlayListener() {

            @Override
            public void onStart(View view) {
                // onStart clears any other row, starts the looping animation on this view and
                // makes it current. It marks the message as played with attachmentState 10, saved
                // to the database, and sets mVoicePlaying so rebinding keeps the animation going.
                if (mCurrAnimAudioPlayingView != null) {
                    updateItemAudioPlayStatus(mCurrAnimAudioPlayingMsgId, false);
                }

                if (isRight) {
                    playRecordingAudioAnimation((ImageView) view, R.drawable.ddtl_animation_audio_file_play_left);
                } else {
                    playRecordingAudioAnimation((ImageView) view, R.drawable.ddtl_animation_audio_file_play_right);
                }
                mCurrAnimAudioPlayingView = view;
                mCurrAnimAudioPlayingMsgId = itemObject.msgid;


                itemObject.isAudioPlaying = true;
                itemObject.attachmentState = 10;
                DbHelper.updateMsgAttachmentStatus(itemObject.msgid, 10);

                mVoicePlaying = true;
                updateListViewByItem();
            }

            @Override
            public void onStop(View view) {
                if (mCurrAnimAudioPlayingView != null) {
                    updateItemAudioPlayStatus(mCurrAnimAudioPlayingMsgId, false);
                }

                if (isRight) {
                    cancelRecordingAudioAnimation((ImageView) view, R.drawable.ddtl_audio_file_play_left_1);
                } else {
                    cancelRecordingAudioAnimation((ImageView) view, R.drawable.ddtl_audio_file_play_right_1);
                }

                itemObject.isAudioPlaying = false;
                mVoicePlaying = false;
                updateListViewByItem();

                // Chains playback: the next row is tried only if it is an incoming voice message
                // with attachmentState 9, and it plays with the image view stored in its
                // audioAnimation. Example: tapping row 5 with a qualifying row 6 plays row 6 next;
                // if row 6 is text, the position steps back to 5 and playback ends.
                if (mCurrPlayAudioMsgPos < (mItems.size() - 1)) {
                    mCurrPlayAudioMsgPos++;

                    TbChatMessages msg = (TbChatMessages) mItems.get(mCurrPlayAudioMsgPos);
                    if (isNextAudioMsg(msg)) {

                        if (msg.attachmentState == 9) {
                            audioMessagePlay(msg.audioAnimation, msg, false);
                        }

                    } else {
                        mCurrPlayAudioMsgPos--;
                    }
                }
            }

            @Override
            public void onError(View view) {
                // On error, the play icon is swapped for a static image and the message is marked
                // as not playing. mVoicePlaying is not cleared on this path.
                if (mCurrAnimAudioPlayingView != null) {
                    updateItemAudioPlayStatus(mCurrAnimAudioPlayingMsgId, false);
                }

                if (isRight) {
                    ((ImageView) view).setImageResource(R.drawable.ddtl_play_gray);
                } else {
                    ((ImageView) view).setImageResource(R.drawable.ddtl_play);
                }

                itemObject.isAudioPlaying = false;
                updateListViewByItem();
            }

        });
        aptp.startPlay();
    }

    /**
     * Rows are recycled, so each bind sets the icon again: only the row at the tapped position,
     * while playback is on, gets the looping animation; every other row gets the first static
     * frame.
     */
    private void initPlayRecordingAudioAnimation(ImageView view, boolean isRight, int pos) {

        if (mCurrPlayAudioMsgPos == pos && isVoicePlaying()) {
            if (isRight) {
                playRecordingAudioAnimation(view, R.drawable.ddtl_animation_audio_file_play_left);
            } else {
                playRecordingAudioAnimation(view, R.drawable.ddtl_animation_audio_file_play_right);
            }
        } else {
            if (isRight) {
                cancelRecordingAudioAnimation(view, R.drawable.ddtl_audio_file_play_left_1);
            } else {
                cancelRecordingAudioAnimation(view, R.drawable.ddtl_audio_file_play_right_1);
            }
        }

    }

    /**
     * Any running animation is stopped before the drawable is replaced. resid must be an
     * animation-list drawable, or the cast to AnimationDrawable throws.
     */
    private void playRecordingAudioAnimation(final ImageView recordingIv, final int resid) {

        final Drawable d = recordingIv.getDrawable();
        if (d instanceof AnimationDrawable) {
            AnimationDrawable denied = (AnimationDrawable) d;
            if (denied.isRunning()) {
                denied.stop();
            }
        }

        recordingIv.setImageResource(resid);
        AnimationDrawable animation = (AnimationDrawable) recordingIv.getDrawable();
        animation.start();
    }

    private void cancelRecordingAudioAnimation(final ImageView recordingIv, final int resid) {
        final Drawable d = recordingIv.getDrawable();
        if (d instanceof AnimationDrawable) {
            AnimationDrawable denied = (AnimationDrawable) d;
            if (denied.isRunning()) {
                denied.stop();
            }
        }
        recordingIv.setImageResource(resid);
    }

    /**
     * 打开扬声器
     */
    private void openSpeaker() {
        // 打开扬声器
        currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // The voice-call volume is read before the switch and written back afterwards. The switch
        // only happens when the speakerphone is off, so repeated calls change nothing once it is
        // on.
        if (!mAudioManager.isSpeakerphoneOn()) {
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL); // 设置成普通模式
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, Integer.MIN_VALUE);
        }
    }

    /**
     * 关闭扬声器
     */
    private void closeSpeaker() {
        // Acts only when the speakerphone is on. It restores the volume saved by the last
        // openSpeaker, which is 0 if that never ran.
        if (mAudioManager.isSpeakerphoneOn()) {
            mAudioManager.setSpeakerphoneOn(false);
            // API 11 and later use MODE_IN_COMMUNICATION; older devices fall back to MODE_IN_CALL.
            mAudioManager.setMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? AudioManager.MODE_IN_COMMUNICATION
                    : AudioManager.MODE_IN_CALL);
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
        }
    }

    /**
     * Plays from the local file when its path is set and the file exists; otherwise it downloads
     * the clip and playback starts when the download completes. The direction flag is the negation
     * of isRightMsg, as in updateVoiceDownStatus.
     */
    private void audioMessagePlay(View view, final TbChatMessages itemObject, boolean isOtherAudio) {

        final boolean isRight = !CoreCommonUtils.isRightMsg(itemObject);

        if (TextUtils.isEmpty(itemObject.localPath)) {
            downloadAudioAndPlay(itemObject, isRight, view);
            return;
        }

        if (new File(itemObject.localPath).exists()) {
            playAudio(itemObject, isRight, view, itemObject.localPath, isOtherAudio);
        } else {
            downloadAudioAndPlay(itemObject, isRight, view);
        }
    }

    /**
     * 播放装入的语音动画
     *
     * @param audio_massage
     */
    private void startAudioPlayAnimation(View audio_massage, Boolean left, String msgid) {
        if (audio_massage == null)
            return;

        // Chooses the left or right animation, starts it and makes this view and msgid the current
        // playing row. A null view is ignored.
        int id = left ? R.drawable.ddtl_animation_audio_play_left : R.drawable
                .ddtl_animation_audio_play_right;
        audio_massage.clearAnimation();
        ((ImageView) audio_massage).setImageResource(id);
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) audio_massage).getDrawable();
        animationDrawable.start();
        mCurrAnimAudioPlayingView = audio_massage;
        mCurrAnimAudioPlayingMsgId = msgid;
    }


    /**
     * Acts only when the view shows an AnimationDrawable: it stops the animation and leaves a
     * fixed frame for the side.
     */
    private void stopAudioPlayAnimation(View audio_massage, Boolean left) {
        // 判断动画那个动画是否播放过
        ImageView iv = (ImageView) audio_massage;
        if (iv.getDrawable() instanceof AnimationDrawable) {
            int id = left ? R.drawable.ddtl_sound_left_04 : R.drawable
                    .ddtl_sound_right_04;
            ((AnimationDrawable) iv.getDrawable()).stop();
            iv.clearAnimation();
            iv.setImageResource(id);
        }
    }


    /**
     * Stroke 4 with anti-aliasing; gray when isRight is true and opaque white otherwise. The
     * renderer is added to the visualizer that playAudio found.
     */
    private void addBarGraphRenderers(VisualizerView mVisualizerView, boolean isRight) {
        Paint paint = new Paint();
        paint.setStrokeWidth(4f);
        paint.setAntiAlias(true);

        if (isRight) {
            paint.setColor(mContext.getResources().getColor(R.color.colorMediumGray));
        } else {
            paint.setColor(Color.argb(255, 255, 255, 255));
        }
        // 设置VisualizerView渲染条形图
        BarGraphRenderer barGraphRendererTop = new BarGraphRenderer(2, paint, false);
        mVisualizerView.addRenderer(barGraphRendererTop);
    }

    /**
     * One holder class serves every row type. setupViewItem binds only the fields the row's layout
     * has and leaves the others null, and fillViewItem then fills them per type. The holder also
     * acts as the click listener for card rows.
     */
    private class VHMore extends VH implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Forty percent of the screen width, converted from pixels to dp. Voice bubbles start at
         * this width and grow with the clip's duration.
         */
        final float miniWidth = DensityUtil.px2dip(mContext, BitmapUtils.mScreenWidth * 0.4f);

        private final int LONG_CLICK_TXT = 0;
        private final int LONG_CLICK_VOICE = 1;
        private final int LONG_CLICK_FILE = 2;
        private final int LONG_CLICK_ERR_FILE = 3;
        private final int LONG_CLICK_RED_PACKET = 4;

        TextView
                message_time, chat_message, audioPlayTime, diag_name, diag_sex, diag_age, diag_case,
                physicalDate, physicalOrg, videoCallTitle, videoCallThin;

        ProgressBar msgSendStatePb;

        ProgressBar chat_message_image_send_pb;

        ImageView audio_massage, contact_avatar, audio_massage_unread_tip, chat_message_picture,
                msgSendFailStatus, videoCallPicture;

        VisualizerView visualizerView;

        View audio_massage_bg;

        View chat_message_picture_rl;

        View diag_lookup, physicalLookup, physicalCardInfo;

        TextView rx_case, medicines;

        View cardHeader;
        RelativeLayout videoCallRl;

        ImageView rxRevokeBadge;

        CheckBox checkbox;
        TextView message_user_nameR, videoContent;

        // 免费问诊卡片
        View freeInquiryContentView;
        TextView tvDiagCountDesc;

        // 商品详情卡片
        ImageView productImage;
        TextView productName;
        View productLayout;

        TextView systemTipText;

        /**
         * The second argument is used as a list position: getItemViewType reads that row's msgType
         * and picks which finder method runs.
         */
        @Override
        public void setupViewItem(View itemView, int type) {

            switch (getItemViewType(type)) {
                case 0:
                case 11:
                case 26: {
                    setupTipView(itemView);
                }
                break;
                case 27: {
                    setupRevokedView(itemView);
                }
                break;
                case 12: {
                    setupDateView(itemView);
                }
                break;
                case 3: {
                    setupRightImgView(itemView);
                }
                break;
                case 2: {
                    setupRightTextView(itemView);
                }
                break;
                case 22: {
                    setupRightFollowupWhiteView(itemView);
                }
                break;
                case 25:
                case 23: {
                    setupLeftFollowupWhiteView(itemView);
                }
                break;
                case 21: {
                    setupRightFollowupFollowupView(itemView);
                }
                break;
                case 28: {
                    setVideoCallWhiteView(itemView);
                }
                break;
                case 29: {
                    setVideoNotCallWhiteView(itemView);
                }
                break;

                case 4: {
                    setupRightVoiceView(itemView);
                }
                break;
                case 5: {
                    setupRightTmpDiag(itemView);
                }
                break;
                case 1: {
                    setupRightTmpRx(itemView);
                }
                break;
                case 17: {
                    setupRightTmpConsultSummary(itemView);
                }
                break;
                case 18: {
                    setupRightTmpBooking(itemView);
                }
                break;
                case 19: {
                    setupRightTmpTransferWaitConfirm(itemView);
                }
                break;
                case 20: {
                    setupRightTmpTransferChatHistory(itemView);
                }
                break;
                case 10:
                case 16: {
                    setupLeftTmpDiag(itemView);
                }
                break;

                case 8: {
                    setupLeftImgView(itemView);
                }
                break;
                case 7: {
                    setupLeftTextView(itemView);
                }
                break;

                case 9: {
                    setupLeftVoiceView(itemView);
                }
                break;
                case 6: {
                    setupLeftTmpRx(itemView);
                }
                break;

                case 13:
                    setupLeftTemplatePhysical(itemView);
                    break;
                case 14:
                    setupRightTemplatePhysical(itemView);
                    break;
                case 15:
                    setupRightFreeInquiryView(itemView);
                    break;
                case 24:
                    setupLeftProductDetailsView(itemView);
                    break;
                default:
                    break;
            }

        }

        /**
         * Removing the movement method turns off link and scroll handling in tip text.
         */
        private void setupTipView(View container) {
            systemTipText = (TextView) container.findViewById(R.id.chatting_msg_item_sys_tip);
            systemTipText.setMovementMethod(null);
        }

        /**
         * In a revoked row the lookup view is the re-edit button, which fillRevokedMsg shows only
         * for text messages.
         */
        private void setupRevokedView(View container) {
            diag_lookup = container.findViewById(R.id.right_item_diag_click);
        }

        private void setupDateView(View container) {
            message_time = (TextView) container.findViewById(R.id.chat_message_item_image_sendtime_tv);
        }

        /**
         * ************************************************************
         * *************** 图片消息***********************
         *
         * @param container
         */
        private void setupRightImgView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_image_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            chat_message_picture = (ImageView) container.findViewById(R.id.chat_message_content_right_image);
            chat_message_picture_rl = container.findViewById(R.id.chat_message_content_right_image_rl);
            chat_message_image_send_pb = (ProgressBar) container.findViewById(R.id.chat_message_right_image_send_pb);
            msgSendFailStatus = (ImageView) container.findViewById(R.id.chat_message_right_send_fail_iv);
        }

        /**
         * **********************************************************
         * **************** 文本消息 *************************
         *
         * @param container
         */
        private void setupRightTextView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_text_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            chat_message = (TextView) container.findViewById(R.id.chat_message_content_right_tv);
            // Only right-side text bubbles are capped at mMaxItemWidth.
            chat_message.setMaxWidth(mMaxItemWidth);
            ViewCompat.setElevation(chat_message, 2);
            // In edit mode, auto-links and the movement method are removed so taps do not open
            // links.
            if (mIsEditMode) {
                chat_message.setAutoLinkMask(0);
                chat_message.setMovementMethod(null);
            }

            msgSendFailStatus = (ImageView) container.findViewById(R.id.chat_message_right_send_fail_iv);
            msgSendStatePb = (ProgressBar) container.findViewById(R.id.chat_message_right_send_pb);
        }

        /**
         * **********************************************************
         * **************** 语音消息 *************************
         *
         * @param container
         */
        private void setupRightVoiceView(View container) {

            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_audio_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            audio_massage_bg = container.findViewById(R.id.chat_message_audio_right_ll);
            ViewCompat.setElevation(audio_massage_bg, 5);
            audio_massage = (ImageView) container.findViewById(R.id.chat_message_audio_right_iv);
            visualizerView = (VisualizerView) container.findViewById(R.id.rightVisualizer);

            audioPlayTime = (TextView) container.findViewById(R.id.chat_message_audio_playtime_right_tv);

            msgSendFailStatus = (ImageView) container.findViewById(R.id.chat_message_right_send_fail_iv);
            msgSendStatePb = (ProgressBar) container.findViewById(R.id.chat_message_right_send_pb);
        }

        /**
         * **********************************************************
         * **************** 图片消息 *************************
         *
         * @param container
         */
        private void setupLeftImgView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_left_checkbox);
            message_user_nameR = (TextView) container.findViewById(R.id.chat_message_user_name);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_left_iv);
            chat_message_picture_rl = container.findViewById(R.id.chat_message_content_left_picture_msg_rl);
            chat_message_picture = (ImageView) container.findViewById(R.id.chat_message_content_left_picture_msg_iv);
            chat_message_image_send_pb = (ProgressBar) container.findViewById(R.id.chat_message_content_left_picture_msg_loading_pb);
        }

        /**
         * **********************************************************
         * **************** 文本消息 *************************
         *
         * @param container
         */
        private void setupLeftTextView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_left_checkbox);
            message_user_nameR = (TextView) container.findViewById(R.id.chat_message_user_name_left_tv);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_left_iv);
            chat_message = (TextView) container.findViewById(R.id.chat_message_content_left_tv);
            ViewCompat.setElevation(chat_message, 2);
            if (mIsEditMode) {
                chat_message.setAutoLinkMask(0);
                chat_message.setMovementMethod(null);
            }

        }

        /**
         * **********************************************************
         * **************** 语音消息 *************************
         *
         * @param container
         */
        private void setupLeftVoiceView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_left_checkbox);
            message_user_nameR = (TextView) container.findViewById(R.id.chat_message_user_name);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_left_iv);
            audio_massage_bg = container.findViewById(R.id.chat_message_audio_left_ll);
            ViewCompat.setElevation(audio_massage_bg, 5);
            audio_massage = (ImageView) container.findViewById(R.id.voicePlay);
            visualizerView = (VisualizerView) container.findViewById(R.id.leftVisualizer);
            audio_massage_unread_tip = (ImageView) container.findViewById(R.id.chat_message_audio_unread_tip_left_iv);
            audioPlayTime = (TextView) container.findViewById(R.id.chat_message_audio_playtime_left_tv);
        }

        private void setupRightTmpRx(View container) {
            cardHeader = container.findViewById(R.id.item_right_rx_top);
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_audio_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            rx_case = (TextView) container.findViewById(R.id.item_right_rx_case);

            msgSendFailStatus = (ImageView) container.findViewById(R.id.chat_message_right_send_fail_iv);
            msgSendStatePb = (ProgressBar) container.findViewById(R.id.chat_message_right_send_pb);

            diag_lookup = container.findViewById(R.id.right_item_diag_click);
            rxRevokeBadge = (ImageView) container.findViewById(R.id.rxRevokeBadge);
            // Clicks go to this holder's onClick, which reads the view's tag as a prescription id.
            diag_lookup.setOnClickListener(this);
        }

        private void setupRightTmpConsultSummary(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_audio_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            rx_case = (TextView) container.findViewById(R.id.item_right_rx_case);
            medicines = (TextView) container.findViewById(R.id.item_right_medicines);
            msgSendFailStatus = (ImageView) container.findViewById(R.id.chat_message_right_send_fail_iv);
            msgSendStatePb = (ProgressBar) container.findViewById(R.id.chat_message_right_send_pb);
            diag_lookup = container.findViewById(R.id.right_item_diag_click);
            // Shares its view id with the prescription card, so onClick treats the tag the same
            // way and only navigates when it is all digits.
            diag_lookup.setOnClickListener(this);
        }

        private void setupRightTmpBooking(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_text_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            rx_case = (TextView) container.findViewById(R.id.item_right_rx_case);
            msgSendFailStatus = (ImageView) container.findViewById(R.id.chat_message_right_send_fail_iv);
            msgSendStatePb = (ProgressBar) container.findViewById(R.id.chat_message_right_send_pb);
            diag_lookup = container.findViewById(R.id.right_item_diag_click);
            diag_lookup.setOnClickListener(this);
        }

        /**
         * In this layout rx_case holds the tip line and diag_case holds the status line;
         * fillTransferWaitConfirmCard fills both.
         */
        private void setupRightTmpTransferWaitConfirm(View convertView) {
            checkbox = (CheckBox) convertView.findViewById(R.id.chat_message_right_text_checkbox);
            contact_avatar = (ImageView) convertView.findViewById(R.id.chat_message_user_avatar_right_iv);
            rx_case = (TextView) convertView.findViewById(R.id.right_item_diag_tip);
            diag_case = (TextView) convertView.findViewById(R.id.item_right_rx_case);
            msgSendFailStatus = (ImageView) convertView.findViewById(R.id.chat_message_right_send_fail_iv);
            msgSendStatePb = (ProgressBar) convertView.findViewById(R.id.chat_message_right_send_pb);
        }

        /**
         * Field names are reused: diag_name is the patient summary line, diag_sex and diag_age are
         * the first two history entries, and diag_case is the show-all link.
         */
        private void setupRightTmpTransferChatHistory(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_left_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_left_iv);
            diag_name = (TextView) container.findViewById(R.id.item_right_rx_case);
            rx_case = (TextView) container.findViewById(R.id.right_item_diag_tip);

            msgSendFailStatus = (ImageView) container.findViewById(R.id.chat_message_right_send_fail_iv);
            msgSendStatePb = (ProgressBar) container.findViewById(R.id.chat_message_right_send_pb);

            diag_sex = (TextView) container.findViewById(R.id.tv_right_item_history_1);
            diag_age = (TextView) container.findViewById(R.id.tv_right_item_history_2);
            diag_case = (TextView) container.findViewById(R.id.right_item_history_show_all);
        }

        /**
         * Both the lookup button and the info block go to onClick, which opens the patient's
         * inquiry history.
         */
        private void setupLeftTmpDiag(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_left_checkbox);
            message_user_nameR = (TextView) container.findViewById(R.id.chat_message_user_name);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_left_iv);
            diag_name = (TextView) container.findViewById(R.id.left_item_diag_name);
            diag_sex = (TextView) container.findViewById(R.id.left_item_diag_gendar);
            diag_age = (TextView) container.findViewById(R.id.left_item_diag_age);
            diag_case = (TextView) container.findViewById(R.id.left_item_diag_case);
            diag_lookup = container.findViewById(R.id.left_item_diag_click);
            diag_lookup.setOnClickListener(this);
            container.findViewById(R.id.left_item_diag_info_rl).setOnClickListener(this);
        }

        /**
         * Both targets carry the medical records URL as their tag, set in fillPhysicalTemplate.
         */
        public void setupLeftTemplatePhysical(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_left_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_left_iv);
            physicalDate = (TextView) container.findViewById(R.id.tv_physical_date);
            physicalOrg = (TextView) container.findViewById(R.id.tv_physical_org);
            physicalLookup = container.findViewById(R.id.left_item_physical_click);
            physicalCardInfo = container.findViewById(R.id.left_item_physical_info_rl);

            physicalLookup.setOnClickListener(this);
            physicalCardInfo.setOnClickListener(this);
        }

        public void setupRightTemplatePhysical(View container) {
        }

        public void setupRightFreeInquiryView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_text_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            freeInquiryContentView = container.findViewById(R.id.ll_right_free_content);
            // Tapping the content calls onClick, which opens the free-welfare intro screen.
            freeInquiryContentView.setOnClickListener(this);
            tvDiagCountDesc = (TextView) container.findViewById(R.id.tv_diag_count_desc);
        }

        public void setupLeftProductDetailsView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_left_text_checkbox);
            productLayout = container.findViewById(R.id.chat_message_item_left_product_layout);
            productImage = (ImageView) container.findViewById(R.id.chat_message_item_left_product_img);
            productName = (TextView) container.findViewById(R.id.chat_message_item_left_product_text);

            // fillLeftTemplateProductDetailsView stores the product link as this layout's tag.
            productLayout.setOnClickListener(this);
        }

        private void setupLeftTmpRx(View container) {
        }

        private void setupRightTmpDiag(View container) {
        }

        /**
         * Click handling for this card is set later, in fillRightFollowupFollowupView.
         */
        private void setupRightFollowupFollowupView(View container) {
            cardHeader = container.findViewById(R.id.item_right_rx_top);
            diag_name = (TextView) container.findViewById(R.id.item_right_rx_case);
            medicines = (TextView) container.findViewById(R.id.item_right_medicines);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            diag_lookup = container.findViewById(R.id.right_item_diag_click);
        }

        private void setupRightFollowupWhiteView(View container) {
            diag_name = (TextView) container.findViewById(R.id.item_right_rx_case);
            chat_message_picture = (ImageView) container.findViewById(R.id.chat_message_picture);
            medicines = (TextView) container.findViewById(R.id.item_right_medicines);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            diag_lookup = container.findViewById(R.id.right_item_diag_click);
        }

        /**
         * The left follow-up layout uses the same item ids as the right one for the title,
         * subtitle and lookup.
         */
        private void setupLeftFollowupWhiteView(View container) {
            diag_name = (TextView) container.findViewById(R.id.item_right_rx_case);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_left_iv);
            chat_message_picture = (ImageView) container.findViewById(R.id.chat_message_picture);
            medicines = (TextView) container.findViewById(R.id.item_right_medicines);
            diag_lookup = container.findViewById(R.id.right_item_diag_click);
        }

        /**
         * Shows the message content as plain text in a type 29 row.
         */
        private void VideoCallContentWhiteView(TbChatMessages msg) {
            videoContent.setText(msg.content);
        }

        private void setVideoCallWhiteView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_text_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            videoCallRl = (RelativeLayout) container.findViewById(R.id.chat_message_video_call_rl);
            videoCallPicture = (ImageView) container.findViewById(R.id.chat_message_video_call_picture);
            videoCallTitle = (TextView) container.findViewById(R.id.chat_message_video_call_left_tv);
            videoCallThin = (TextView) container.findViewById(R.id.chat_message_video_call_thin_tv);
        }

        private void setVideoNotCallWhiteView(View container) {
            checkbox = (CheckBox) container.findViewById(R.id.chat_message_right_text_checkbox);
            contact_avatar = (ImageView) container.findViewById(R.id.chat_message_user_avatar_right_iv);
            videoContent = (TextView) container.findViewById(R.id.chat_message_content_right_tv);
        }

        /**
         * Sticker images (smilyMsgResId other than -1) never show the progress bar. Other images
         * show it only while state is 2.
         */
        private void updateImageItem(TbChatMessages tmp) {
            if (-1 != tmp.smilyMsgResId) {
                chat_message_image_send_pb.setVisibility(View.GONE);
            } else {
                switch (tmp.state) {
                    case 2: {
                        chat_message_image_send_pb.setVisibility(View.VISIBLE);
                    }
                    break;
                    default: {
                        chat_message_image_send_pb.setVisibility(View.GONE);
                    }
                    break;
                }
            }

        }

        /**
         * Width is miniWidth plus the duration-based length from getVoiceLayoutWith, with 60 as
         * its third argument, converted to dp; the result is cast to int and set as the bubble's
         * width. The upload listener is then re-linked without a progress view.
         */
        private void updateRightVoiceItem(TbChatMessages tmp) {

            float playlayoutW = CommonUtil.getVoiceLayoutWith(
                    BitmapUtils.mScreenWidth, tmp.duration, 60.f);
            float length = DensityUtil.px2dip(mContext, playlayoutW);
            float videoWidth_dp = miniWidth + length;

            LinearLayout.LayoutParams totalvoice_Params = (LinearLayout.LayoutParams) audio_massage_bg
                    .getLayoutParams();
            totalvoice_Params.width = (int) videoWidth_dp;
            audio_massage_bg.setLayoutParams(totalvoice_Params);

            updateUpLoadProgress(tmp, null);
        }

        private void updateLeftVoiceItem(TbChatMessages tmp) {

            // attachmentState 10, written when a clip starts playing or downloading, hides the
            // unread dot; any other value shows it.
            switch (tmp.attachmentState) {
                case 10: {
                    audio_massage_unread_tip.setVisibility(View.GONE);
                }
                break;
                default: {
                    audio_massage_unread_tip.setVisibility(View.VISIBLE);
                }
                break;
            }

            float playlayoutW = CommonUtil.getVoiceLayoutWith(
                    BitmapUtils.mScreenWidth, tmp.duration, 60.f);
            float length = DensityUtil.px2dip(mContext, playlayoutW);
            float videoWidth_dp = miniWidth + length;

            RelativeLayout.LayoutParams totalvoice_Params = (RelativeLayout.LayoutParams) audio_massage_bg
                    .getLayoutParams();
            totalvoice_Params.width = (int) videoWidth_dp;
            audio_massage_bg.setLayoutParams(totalvoice_Params);

            // The message keeps this row's icon view so click handling and chained playback can
            // animate it. Rows are recycled, so each bind replaces the reference.
            tmp.audioAnimation = audio_massage;
        }

        /**
         * Finds the running download by msgid if the message has no listener yet, then points it
         * at this progress view. The message is swapped in and the bar restored from the saved
         * progress only when the listener already held a message.
         */
        private void updateDownLoadProgress(TbChatMessages tmp, View view) {

            if (tmp.downLoadProgressListener == null) {

                EntityDownLoad downLoadEntity = DownLoadManager.getInstance().getDownLoad(tmp.msgid);
                if (downLoadEntity != null) {
                    tmp.downLoadProgressListener = downLoadEntity.mDownLoadListener;
                }
            }

            if (tmp.downLoadProgressListener != null) {
                ChatFileDownLoadProgress progress = (ChatFileDownLoadProgress) tmp.downLoadProgressListener;
                progress.setprogressView(view);
                TbChatMessages msg = progress.getMsg();
                if (msg != null) {
                    progress.setMsg(tmp);
                    if (view != null) {
                        ((ProgressBar) view).setProgress(tmp.progress);
                    }
                }
            }
        }

        /**
         * Re-links a running upload to this row. Unlike formatFile, the listener's message is set
         * only when it has none yet. The bar is restored from the message's saved progress when a
         * view is given.
         */
        private void updateUpLoadProgress(TbChatMessages tmp, View progress) {
            if (tmp.upLoadProgressListener == null) {
                EntityUpLoad uploadEntity = UpLoadManager.getInstance().get(tmp.msgid);
                if (uploadEntity != null) {
                    tmp.upLoadProgressListener = uploadEntity.mJssUpLoadListener;
                }
            }
            if (tmp.upLoadProgressListener != null) {
                ChatFileUpLoadListener listener = (ChatFileUpLoadListener) tmp.upLoadProgressListener;
                listener.setProgressView(progress);
                TbChatMessages msg = listener.getMessage();
                if (msg == null) {
                    listener.setMessage(tmp);
                }
                if (progress != null) {
                    ((ProgressBar) progress).setProgress(tmp.progress);
                }
            }
        }

        /**
         * These three helpers skip a view the current layout does not have, so they can be called
         * for any row type.
         */
        private void sendPbShow(boolean isshow) {
            if (msgSendStatePb != null) {
                msgSendStatePb.setVisibility(isshow ? View.VISIBLE : View.GONE);
            }
        }

        private void sendFailShow(boolean isshow) {
            if (msgSendFailStatus != null) {
                msgSendFailStatus.setVisibility(isshow ? View.VISIBLE : View.GONE);
            }
        }

        private void imgSendPbShow(boolean isshow) {
            if (chat_message_image_send_pb != null) {
                chat_message_image_send_pb.setVisibility(isshow ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Only right text, image and voice rows (2, 3, 4) show send status. State 2 or 6 shows a
         * spinner, for images the image spinner. State 4 shows the failure icon. 3, 5 and any
         * other value hide both. Example: a text row in state 4 shows only the failure icon.
         */
        private void updateRightStatus(TbChatMessages tmp) {

            switch (tmp.msgType) {

                case 3:
                case 2:
                case 4: {

                    switch (tmp.state) {
                        case 2:
                        case 6: {
                            if (3 == tmp.msgType) {
                                imgSendPbShow(true);
                            } else {
                                sendPbShow(true);
                                imgSendPbShow(false);
                            }
                            sendPbShow(true);
                            sendFailShow(false);
                        }
                        break;
                        case 3:
                        case 5: {
                            sendPbShow(false);
                            sendFailShow(false);
                            imgSendPbShow(false);
                        }
                        break;
                        case 4: {
                            sendFailShow(true);
                            sendPbShow(false);
                            imgSendPbShow(false);
                        }
                        break;
                        default: {
                            sendPbShow(false);
                            sendFailShow(false);
                            imgSendPbShow(false);
                        }
                        break;
                    }
                }
                break;
            }
        }

        /**
         * Runs before the type-specific fill: image spinner, voice bubble size and unread dot,
         * send status, then the avatar.
         */
        private void updateViewItem(TbChatMessages tmp) {

            switch (tmp.msgType) {
                case 3:
                case 8: {
                    updateImageItem(tmp);
                }
                break;
                case 4: {
                    updateRightVoiceItem(tmp);
                }
                break;
                case 9: {
                    updateLeftVoiceItem(tmp);
                }
                break;
                default:
                    break;

            }

            updateRightStatus(tmp);

            setAvatar(tmp, contact_avatar, tmp.from2);
        }

        /**
         * Fills a row in order: skip while the chat is closing; show the tip when there is tip
         * text and a tip view; stop for types 0 and 11; fill the time text for 12. Otherwise it
         * updates shared parts, runs the fill for the type, sets the sender name and then the
         * resend handler or the checkbox. Any exception is logged, with the item printed except
         * for type 26.
         */
        @Override
        @SuppressLint("NewApi")
        public void fillViewItem(Object item, int position) {

            if (mIsChatClose) return;

            TbChatMessages tmp = (TbChatMessages) mItems.get(position);
            try {
                // Any row whose tip text is set and whose layout has a tip view stops here, which
                // covers the 0, 11 and 26 layouts bound by setupTipView.
                if (!TextUtils.isEmpty(tmp.tipMsg) && systemTipText != null) {
                    systemTipText.setText(tmp.tipMsg);
                    return;
                }

                switch (tmp.msgType) {
                    case 0:
                    case 11: {
                        return;
                    }
                    case 12: {
                        message_time.setText(tmp.showDatetime);
                        return;
                    }
                }

                updateViewItem(tmp);
                switch (tmp.msgType) {
                    case 2:
                    case 7: {
                        fillTextMsg(tmp, position, tmp.msgType == 2);
                    }
                    break;
                    case 3:
                    case 8: {
                        fillImageMsg(tmp.msgType == 8, tmp, position);
                    }
                    break;
                    case 4:
                    case 9: {
                        fillVoiceMsg(tmp.msgType == 9, tmp, position);
                    }
                    break;
                    case 1:
                    case 6: {
                        fillRx(tmp, position);
                    }
                    break;
                    case 5:
                    case 10:
                    case 16: {
                        fillDiag(tmp, position);
                    }
                    break;
                    case 26: {
                        fillDialogueRoundMsg(tmp, position);
                    }
                    break;
                    case 27: {
                        fillRevokedMsg(tmp);
                    }
                    break;
                    case 28: {
                        VideoCallWhiteView(tmp);
                    }
                    break;
                    case 29: {
                        VideoCallContentWhiteView(tmp);
                    }
                    break;
                    case 13:
                    case 14: {
                        fillPhysicalTemplate(tmp);
                    }
                    break;

                    case 15:
                        fillFreeInquiryTemplateView(tmp);
                        break;
                    case 17:
                        fillConsultSummary(tmp);
                        break;
                    case 18:
                        fillBookingCard(tmp);
                        break;
                    case 19:
                        fillTransferWaitConfirmCard(tmp);
                        break;
                    case 20:
                        fillTransferChatHistoryCard(tmp);
                        break;
                    case 24:
                        fillLeftTemplateProductDetailsView(tmp);
                        break;
                    case 21:
                        fillRightFollowupFollowupView(tmp);
                        break;
                    case 22:
                        fillRightFollowupWhiteView(tmp);
                        break;
                    case 25:
                    case 23:
                        fillLeftFollowupWhiteView(tmp);
                        break;
                    default:
                        break;
                }

                // Incoming text, image and voice rows show the sender's real name only in a group
                // chat, where mGid is non-null, with mShowName turned on.
                if (8 == tmp.msgType
                        || 7 == tmp.msgType
                        || 9 == tmp.msgType) {
                    if (mGid != null && mShowName) {
                        message_user_nameR.setVisibility(View.VISIBLE);
                        message_user_nameR.setText(AppConfig.getInst().getContactRealName(tmp.from2));
                    } else {
                        message_user_nameR.setVisibility(View.GONE);
                    }
                }

                // The resend handler is created again on each bind so it holds this row's message
                // and position. It checks the network first and shows a toast instead of resending
                // when offline.
                if (!mIsEditMode) {
                    if (msgSendFailStatus != null) {
                        msgSendFailStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!CommonUtil.isNetworkAvailable()) {
                                    if (mContext != null) {
                                        ToastUtil.show(R.string.ddtl_NETWORK_ERROR_TIPS_MSG);
                                    }
                                    return;
                                }

                                resentMessage(tmp, position);
                            }
                        });
                    }
                } else {
                    // The checkbox's tag holds the message, so its click writes the checked state
                    // into the message rather than into the recycled view, and the next bind
                    // restores it.
                    checkbox.setVisibility(View.VISIBLE);
                    checkbox.setChecked(tmp.checked);
                    checkbox.setTag(tmp);
                    checkbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TbChatMessages msg = (TbChatMessages) v.getTag();
                            CheckBox c = (CheckBox) v;
                            msg.checked = c.isChecked();
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.e("ChattingMessageAdapter", "--ChattingMessageAdapter--fillViewItem--e:" + e.toString());
                if (tmp.msgType != 26) {
                    LogUtils.e("ChattingMessageAdapter", "--ChattingMessageAdapter--fillViewItem--item:" + tmp.toString());
                }
            }
        }

        private void fillDialogueRoundMsg(TbChatMessages msg, int position) {
            systemTipText.setText(msg.tipMsg);
        }

        /**
         * ******************************************************************
         * ********************** 填充图片消息
         * ********************************
         */
        @SuppressLint({"NewApi", "DefaultLocale"})
        private void fillImageMsg(boolean isLeft, final TbChatMessages msg, int position) {

            // The picture starts in the full square. Sticker and GIF paths keep that size, while
            // bitmap paths change it to the picture's shape.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chat_message_picture.getLayoutParams();
            layoutParams.width = IMAGE_MAX_WIDTH;
            layoutParams.height = IMAGE_MAX_HEIGHT;
            chat_message_picture.setLayoutParams(layoutParams);

            // Stickers are drawn from a resource id with no background and no click action.
            if (-1 != msg.smilyMsgResId) {
                APICompatUtil.setBackground(chat_message_picture, null);
                APICompatUtil.setBackground(chat_message_picture_rl, null);

                ImageLoader.getInstance().displayGifImg(chat_message_picture, msg.smilyMsgResId, R.drawable.ddtl_image_error);
                chat_message_picture.setOnClickListener(null);
            } else {
                // State 2 or 4 draws from the message's own data rather than a download: a GIF URL
                // goes to the GIF loader, and otherwise the view is sized from imgBit or the
                // thumbnail size and imgBit is used as its background.
                if (msg.state == 2
                        || msg.state == 4) {
                    String url = msg.url;
                    if (!TextUtils.isEmpty(url) && CoreCommonUtils.isGifImg(url)) {
                        chat_message_picture.setImageBitmap(null);
                        APICompatUtil.setBackground(chat_message_picture, null);

                        ImageLoader.getInstance().displayGifImg(chat_message_picture, msg.url, true,
                                R.drawable.ddtl_image_error,
                                CoreCommonUtils.getImageProp(msg.ext));
                    } else {

                        if (msg.imgBit == null) {
                            // The longer side gets the full size. Example: a 400×200 thumbnail
                            // gives scale 0.5, so full width and half height; 200×400 gives half
                            // width and full height; a square uses the else branch with scale 1.
                            // If both sides are 0, the scale is NaN and the cast gives 0.
                            if (msg.thumbnailWidth > msg.thumbnailHeight) {
                                float scale = (float) msg.thumbnailHeight / msg.thumbnailWidth;
                                layoutParams.width = IMAGE_MAX_WIDTH;
                                layoutParams.height = (int) (IMAGE_MAX_HEIGHT * scale);
                            } else {
                                float scale = (float) msg.thumbnailWidth / msg.thumbnailHeight;
                                layoutParams.width = (int) (IMAGE_MAX_WIDTH * scale);
                                layoutParams.height = IMAGE_MAX_HEIGHT;
                            }
                        } else {
                            if (msg.showWidth > msg.showHeight) {
                                float scale = (float) msg.showHeight / msg.showWidth;
                                layoutParams.width = IMAGE_MAX_WIDTH;
                                layoutParams.height = (int) (IMAGE_MAX_HEIGHT * scale);
                            } else {
                                float scale = (float) msg.showWidth / msg.showHeight;
                                layoutParams.width = (int) (IMAGE_MAX_WIDTH * scale);
                                layoutParams.height = IMAGE_MAX_HEIGHT;
                            }
                        }

                        chat_message_picture.setLayoutParams(layoutParams);
                        if (msg.imgBit != null) {
                            BitmapDrawable background = new BitmapDrawable(
                                    mContext.getResources(), msg.imgBit);
                            APICompatUtil.setBackground(chat_message_picture, background);
                        } else {
                            APICompatUtil.setBackground(chat_message_picture, null);
                        }
                    }

                } else {
                    String url = msg.url;
                    // An empty URL clears the background and returns early, before click handlers
                    // and the view tag are set.
                    if (TextUtils.isEmpty(url)) {
                        APICompatUtil.setBackground(chat_message_picture, null);
                        return;
                    }
                    if (CoreCommonUtils.isGifImg(url)) {
                        chat_message_picture.setImageBitmap(null);
                        APICompatUtil.setBackground(chat_message_picture, null);
                        ImageLoader.getInstance().displayGifImg(chat_message_picture, msg.url, true,
                                R.drawable.ddtl_image_error,
                                CoreCommonUtils.getImageProp(msg.ext));
                    } else {
                        setImage(layoutParams, msg, isLeft);
                    }
                }

                if (!mIsEditMode) {
                    chat_message_picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag read here is set by setViewTag at the end of this method.
                            // For incoming images, the preview is opened for the sender or the
                            // group; for sent ones, for the receiver or the group. GIFs open the
                            // GIF preview.
                            ItemTag tag = (ItemTag) view.getTag();
                            String fuid = null;
                            String fgid = null;
                            if (isLeft) {
                                if (!TextUtils.isEmpty(msg.gid)) {
                                    fgid = tag.msg.gid;
                                } else {
                                    fuid = tag.msg.from2;
                                }
                            } else {
                                if (!TextUtils.isEmpty(msg.gid)) {
                                    fgid = tag.msg.gid;
                                } else {
                                    fuid = tag.msg.to2;
                                }
                            }

                            if (CoreCommonUtils.isGifImg(msg.url)) {
                                UIHelper.showGifPreView(mContext, msg);
                            } else {
                                UIHelper.showActivityImagePreview(mContext, msg, fuid, fgid);
                            }
                        }
                    });

                    // Only images not on the left get the long-press popup, with copy hidden and
                    // as a normal message, not a prescription.
                    if (!isLeft) {
                        chat_message_picture.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                popPopupWindow(chat_message_picture, msg, false, false);
                                return false;
                            }
                        });
                    }
                }
            }

            if (mIsEditMode) {
                chat_message_picture.setClickable(false);
            }

            setViewTag(position, msg, false, chat_message_picture, chat_message_picture_rl);
        }

        /**
         * Shows mMaskImage full screen with the message bitmap, then scales and moves it onto the
         * tapped thumbnail. Example: a 270 px wide thumbnail on a 1080 px screen gives scale 0.25.
         * Over 300 ms it animates back to full size, hides it and opens the image preview.
         * mMaskImage must have been set through setMaskImage.
         */
        private void showImgPreView(final TbChatMessages msg, final String fuid, final String fgid, final View v) {
            Bitmap bmp = CommonUtil.loadMsgBit(msg);
            BitmapDrawable background = new BitmapDrawable(
                    mContext.getResources(), bmp);
            mMaskImage.setImageDrawable(background);
            mMaskImage.setX(0);
            mMaskImage.setY(0);
            mMaskImage.getLayoutParams().width = BitmapUtils.mScreenWidth;
            mMaskImage.getLayoutParams().height = BitmapUtils.mScreenHeight;

            final int thumbnailWidth = v.getWidth();
            final int thumbnailHeight = v.getHeight();
            final int screenWidth = BitmapUtils.mScreenWidth;
            final int screenHeight = BitmapUtils.mScreenHeight;

            int[] parentLocation = new int[2];
            mMaskImage.getLocationOnScreen(parentLocation);
            int parentTranslationX = parentLocation[0];
            int parentTranslationY = parentLocation[1];

            v.getLocationOnScreen(parentLocation);

            // Both positions are screen coordinates read into the same array, so the difference
            // places the mask over the thumbnail.
            int deltaX = parentLocation[0] - parentTranslationX;
            int deltaY = parentLocation[1] - parentTranslationY;

            mMaskImage.setPivotX(0);
            mMaskImage.setPivotY(0);
            mMaskImage.setTranslationX(deltaX);
            mMaskImage.setTranslationY(deltaY);
            mMaskImage.setScaleX(1 / ((float) screenWidth / thumbnailWidth));
            mMaskImage.setScaleY(1 / ((float) screenHeight / thumbnailHeight));
            mMaskImage.setVisibility(View.VISIBLE);

            ViewPropertyAnimator animator = mMaskImage.animate();
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mMaskImage.setVisibility(View.GONE);
                    UIHelper.showActivityImagePreview(mContext, msg, fuid, fgid);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.setDuration(300).scaleX(1).scaleY(1).alpha(1).translationX(0).translationY(0);
            animator.start();

            // last is one past the last visible position, and child views are numbered from the
            // first visible row, so index − first picks each row's view. Each visible image view
            // is stored under its msgid.
            if (mUiUtilMsgList != null) {
                int first = mUiUtilMsgList.getPanelView().getListView().getFirstVisiblePosition();
                int last = mUiUtilMsgList.getPanelView().getListView().getLastVisiblePosition() + 1;
                mVisibleImages.clear();
                for (int index = first; index < last; index++) {
                    TbChatMessages m = (TbChatMessages) mItems.get(index);
                    if (m.msgType == 8) {
                        ImageView chat_message_picture = (ImageView) mUiUtilMsgList.getPanelView().getListView().getChildAt(index - first).findViewById(R.id.chat_message_content_left_picture_msg_iv);
                        mVisibleImages.put(m.msgid, chat_message_picture);
                    } else if (m.msgType == 3) {
                        ImageView chat_message_picture = (ImageView) mUiUtilMsgList.getPanelView().getListView().getChildAt(index - first).findViewById(R.id.chat_message_content_right_image);
                        mVisibleImages.put(m.msgid, chat_message_picture);
                    }
                }
            }

        }

        /**
         * Uses the same sizing rule as fillImageMsg. With no bitmap yet, it shows a dark
         * background and hands the message, the adapter and the spinner to
         * MessageImageUtil.loadUrlImage to fetch it.
         */
        private void setImage(final RelativeLayout.LayoutParams layoutParams, final TbChatMessages msg, boolean isRight) {
            if (msg.imgBit == null) {
                if (msg.thumbnailWidth > msg.thumbnailHeight) {
                    float scale = (float) msg.thumbnailHeight / msg.thumbnailWidth;
                    layoutParams.width = IMAGE_MAX_WIDTH;
                    layoutParams.height = (int) (IMAGE_MAX_HEIGHT * scale);
                } else {
                    float scale = (float) msg.thumbnailWidth / msg.thumbnailHeight;
                    layoutParams.width = (int) (IMAGE_MAX_WIDTH * scale);
                    layoutParams.height = IMAGE_MAX_HEIGHT;
                }
            } else {
                if (msg.showWidth > msg.showHeight) {
                    float scale = (float) msg.showHeight / msg.showWidth;
                    layoutParams.width = IMAGE_MAX_WIDTH;
                    layoutParams.height = (int) (IMAGE_MAX_HEIGHT * scale);
                } else {
                    float scale = (float) msg.showWidth / msg.showHeight;
                    layoutParams.width = (int) (IMAGE_MAX_WIDTH * scale);
                    layoutParams.height = IMAGE_MAX_HEIGHT;
                }
            }

            chat_message_picture.setLayoutParams(layoutParams);

            if (msg.imgBit != null) {
                BitmapDrawable background = new BitmapDrawable(
                        mContext.getResources(), msg.imgBit);
                APICompatUtil.setBackground(chat_message_picture, background);
            } else {
                chat_message_picture.setBackgroundResource(R.color.colorMediumBlack);
                MessageImageUtil.loadUrlImage(mContext, ChattingMessageAdapter.this,
                        chat_message_image_send_pb, msg);
            }
        }

        /**
         * ******************************************************************
         * ********************** 填充文本消息
         * ********************************
         */
        private void fillTextMsg(TbChatMessages msg, int position, boolean isRight) {

            // The text is set and its links processed again only when the view has no tag or its
            // tag is for another message or position, so rebinding the same row skips that work.
            // In edit mode setViewTag leaves the tag unset, so the text is set on every bind.
            ItemTag tag = (ItemTag) chat_message.getTag();
            if (null == tag || !tag.msg.msgid.equals(msg.msgid) || tag.index != position) {

                chat_message.setText(msg.smileyMsg);

                setViewTag(position, msg, true, chat_message);

                TextViewURLHandler.handleTextViewURL(mContext, chat_message);
            }

            // Only right-side text gets the long-press popup, with copy shown.
            if (isRight) {
                chat_message.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        popPopupWindow(chat_message, msg, true, false);
                        return false;
                    }
                });
            }
        }

        /**
         * ******************************************************************
         * ********************** 填充语音消息
         * ********************************
         */
        private void fillVoiceMsg(boolean isLeft, TbChatMessages msg, int position) {

            // Duration followed by a double quote mark; for example, 12 shows as 12".
            audioPlayTime.setText(msg.duration + "\"");

            visualizerView.setLeft(isLeft);
            visualizerView.initVisualizeFFT(msg.mFFtData);

            // isLeft is passed where the method expects its isRight flag, matching playAudio,
            // where that flag is true for incoming clips and selects the left drawables.
            initPlayRecordingAudioAnimation(audio_massage, isLeft, position);
            if (!mIsEditMode) {
                audio_massage_bg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // At tap time the tag set by setViewTag gives the row's current position,
                        // which chained playback continues from. Incoming rows animate the view
                        // stored in msg.audioAnimation, and sent rows animate this holder's icon.
                        if (mCurrAnimAudioPlayingView != null) {
                            updateItemAudioPlayStatus(mCurrAnimAudioPlayingMsgId, false);
                        }

                        ItemTag tag = (ItemTag) v.getTag();
                        mCurrPlayAudioMsgPos = tag.index;
                        audio_massage.setTag(tag);

                        if (isLeft) {
                            audioMessagePlay(msg.audioAnimation, msg, false);
                        } else {
                            audioMessagePlay(audio_massage, msg, false);
                        }
                    }

                });
                if (!isLeft) {
                    audio_massage_bg.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View arg0) {
                            popPopupWindow(audio_massage_bg, msg, false, false);
                            return false;
                        }
                    });
                }
            }

            // The tag is written last but read only when the view is tapped, so the handlers above
            // see it.
            setViewTag(position, msg, true, audio_massage_bg);
        }

        /**
         * ******************************************************************
         * ********************** 总检复检 ********************************
         */
        private void fillRx(final TbChatMessages msg, int position) {

            // diag_case is shown as HTML. The lookup's tag is the prescription id, which onClick
            // uses only when it is all digits.
            if (!TextUtils.isEmpty(msg.diag_case)) {
                rx_case.setText(Html.fromHtml(msg.diag_case));
            }

            diag_lookup.setTag(msg.rx_id);

            // A set reverseFlag always shows the revoked badge. Otherwise check status 2, 3, 4 and
            // 6 each show a badge, and any other value hides it.
            if (msg.reverseFlag) {
                rxRevokeBadge.setVisibility(View.VISIBLE);
                rxRevokeBadge.setImageResource(R.drawable.ic_rx_revoked_badge);
            } else {
                if (msg.rxCheckStatu == 2) {          // 待审核
                    rxRevokeBadge.setVisibility(View.VISIBLE);
                    rxRevokeBadge.setImageResource(R.drawable.ic_rx_status_check);
                } else if (msg.rxCheckStatu == 3) {   // 审核通过
                    rxRevokeBadge.setVisibility(View.VISIBLE);
                    rxRevokeBadge.setImageResource(R.drawable.ic_rx_status_pass);
                } else if (msg.rxCheckStatu == 4) {   // 审核未通过
                    rxRevokeBadge.setVisibility(View.VISIBLE);
                    rxRevokeBadge.setImageResource(R.drawable.ic_rx_status_rejected);
                } else if (msg.rxCheckStatu == 6) {   // 审核撤销
                    rxRevokeBadge.setVisibility(View.VISIBLE);
                    rxRevokeBadge.setImageResource(R.drawable.ic_rx_revoked_badge);
                } else {
                    rxRevokeBadge.setVisibility(View.GONE);
                }
            }
            // Long-pressing either the lookup or the header opens the popup anchored on the
            // header, with isRx set, so revoking asks about the prescription.
            cardHeader.setBackgroundResource(msg.reverseFlag ? R.drawable.ddtl_item_r_rx_top_revoked : R.drawable.ddtl_item_r_rx_top);
            diag_lookup.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    popPopupWindow(cardHeader, msg, false, true);
                    return false;
                }
            });
            cardHeader.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    popPopupWindow(cardHeader, msg, false, true);
                    return false;
                }
            });
        }

        /**
         * ******************************************************************
         * ********************** 撤回消息 ********************************
         */
        private void fillRevokedMsg(final TbChatMessages msg) {
            // Re-edit is offered only when the revoked message was text. Tapping it fills
            // smileyMsg, parsed for smilies if it was already set and raw content if not, then
            // posts it in a RevokeReEditEvent.
            diag_lookup.setVisibility("text".equals(msg.type) ? View.VISIBLE : View.GONE);
            diag_lookup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharSequence cc = StringUtils.parseSmily(msg.content);
                    if (null != msg.smileyMsg) {
                        msg.smileyMsg = cc;
                    } else {
                        msg.smileyMsg = msg.content;
                    }
                    EventBus.getDefault().post(new RevokeReEditEvent(msg.smileyMsg));
                }
            });


        }

        /**
         * ******************************************************************
         * ********************** 用药建议 ********************************
         */
        private void fillConsultSummary(TbChatMessages msg) {

            // content is a JSON array of drug names. Example: ["A","B","C"] gives "用药建议(共3种药品) :
            // A、B、C。". Null content gives a null list, so the line is left unchanged; malformed
            // JSON throws and is caught in fillViewItem.
            if (!TextUtils.isEmpty(msg.diag_case)) {
                rx_case.setText(Html.fromHtml(msg.diag_case));
            }

            Gson gson = new Gson();
            List<String> list = gson.fromJson(msg.content, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("用药建议(共").append(list.size()).append("种药品) : ");
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i));
                    if (i == list.size() - 1) {
                        sb.append("。");
                    } else {
                        sb.append("、");
                    }
                }
                medicines.setText(sb.toString());
            }

            diag_lookup.setTag(msg.rx_id);

        }

        /**
         * The lookup's tag is the records URL; onClick only acts on all-digit tags.
         */
        private void fillBookingCard(TbChatMessages msg) {
            if (!TextUtils.isEmpty(msg.content)) {
                rx_case.setText(msg.content);
            }
            diag_lookup.setTag(msg.medicalRecordsUrl);
        }

        private void fillTransferWaitConfirmCard(TbChatMessages msg) {
            // Two template ids each set a status line; with any other id the line is not
            // rewritten.
            if ("00010020".equals(msg.templateId)) {
                diag_case.setText("转诊状态：待患者确认");
            } else if ("00010011".equals(msg.templateId)) {
                diag_case.setText("转诊状态：患者已拒绝");
            }
            if (!TextUtils.isEmpty(msg.content)) {
                // The content is HTML-escaped before it is placed inside the markup, so a value
                // such as A&B shows as typed and cannot add tags.
                String tip = "根据您的病情，医生将为您转诊至：<font color=\"#549AE2\">" + TextUtils.htmlEncode(msg.content) + "</font>，" +
                        "待您确认后我们将为您转诊。";
                rx_case.setText(Html.fromHtml(tip));
            } else {
                rx_case.setText("");
            }
        }

        @SuppressLint("SetTextI18n")
        private void fillTransferChatHistoryCard(final TbChatMessages msg) {
            // diag_sex 1 shows 男 and any other value 女. The records URL field is shown as text on
            // the tip line.
            diag_name.setText(msg.diag_name + " | " + (msg.diag_sex == 1 ? "男" : "女") + " | " + msg.diag_age);
            rx_case.setText(msg.medicalRecordsUrl);
            Gson gson = new Gson();
            List<ChattingHistoryEntity> list =
                    gson.fromJson(msg.content, new TypeToken<List<ChattingHistoryEntity>>() {
                    }.getType());
            diag_sex.setVisibility(View.VISIBLE);
            // Only the first two history entries are previewed. An entry is labelled as from the
            // doctor when its sender's app equals the doctor-side app string, and otherwise as
            // from the patient. Image and voice bodies show placeholders instead of content.
            if (list != null && list.size() >= 1) {
                diag_case.setVisibility(View.VISIBLE);
                String item1Title;
                if ("open.tjzfy.doctor.cc".equals(list.get(0).from.app)) {
                    item1Title = "医生：";
                } else {
                    item1Title = "患者：";
                }
                String item1Content;
                if ("image".equals(list.get(0).body.type)) {
                    item1Content = "[图片]";
                } else if ("voice".equals(list.get(0).body.type)) {
                    item1Content = "[语音]";
                } else {
                    item1Content = list.get(0).body.content;
                }
                diag_sex.setText(item1Title + item1Content);
                if (list.size() >= 2) {
                    diag_age.setVisibility(View.VISIBLE);
                    String item2Title;
                    if ("open.tjzfy.doctor.cc".equals(list.get(1).from.app)) {
                        item2Title = "医生：";
                    } else {
                        item2Title = "患者：";
                    }
                    String item2Content;
                    if ("image".equals(list.get(1).body.type)) {
                        item2Content = "[图片]";
                    } else if ("voice".equals(list.get(1).body.type)) {
                        item2Content = "[语音]";
                    } else {
                        item2Content = list.get(1).body.content;
                    }
                    diag_age.setText(item2Title + item2Content);
                } else {
                    diag_age.setVisibility(View.GONE);
                }
                // The show-all link opens a dialog with the raw JSON content. mContext must be an
                // AppCompatActivity for its fragment manager.
                diag_case.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChattingHistoryDialog.newInstance(msg.content)
                                .show(((AppCompatActivity) mContext).getSupportFragmentManager(), ChattingHistoryDialog.class.getSimpleName());
                    }
                });
            } else {
                // With no entries, the first line says there is no record and the other two views
                // are hidden.
                diag_sex.setText("无沟通记录");
                diag_age.setVisibility(View.GONE);
                diag_case.setVisibility(View.GONE);
            }
        }


        /**
         * ******************************************************************
         * ********************** 填充患者信息 ********************************
         */
        private void fillDiag(TbChatMessages msg, int position) {
            // Name and case are overwritten only when non-empty. The age comes from the inquiry's
            // patient, not the message. Sex values other than 1 and 2 leave the text as it was.
            if (!TextUtils.isEmpty(msg.diag_name)) {
                diag_name.setText(msg.diag_name);
            }
            diag_age.setText(getAgeString());
            if (1 == msg.diag_sex) {
                diag_sex.setText(R.string.ddtl_male);
            } else if (2 == msg.diag_sex) {
                diag_sex.setText(R.string.ddtl_female);
            }

            if (!TextUtils.isEmpty(msg.diag_case)) {
                diag_case.setText(msg.diag_case);
            }
        }

        /**
         * ******************************************************************
         * ********************** 填充体检模板消息 *********************************
         */
        private void fillPhysicalTemplate(final TbChatMessages msg) {
            // A missing date or organisation shows as "-". The records URL is stored on both click
            // targets.
            physicalDate.setText(mContext.getString(R.string.ddtl_physical_date_template,
                    TextUtils.isEmpty(msg.physicalDate) ? "-" : msg.physicalDate));
            physicalOrg.setText(mContext.getString(R.string.ddtl_physical_org_template,
                    TextUtils.isEmpty(msg.physicalOrg) ? "-" : msg.physicalOrg));
            physicalLookup.setTag(msg.medicalRecordsUrl);
            physicalCardInfo.setTag(msg.medicalRecordsUrl);
        }

        /**
         * 免费问诊模板数据 处理
         */
        private void fillFreeInquiryTemplateView(TbChatMessages msg) {
            // packageNum fills the placeholder in the diag_count_desc string.
            String freeInquiryDes = mContext.getResources().getString(R.string.diag_count_desc, msg.packageNum);
            tvDiagCountDesc.setText(freeInquiryDes);
        }

        private void fillRightFollowupFollowupView(TbChatMessages msg) {
            // The card's details come from customJsonData. Tapping opens the patient's follow-up
            // page in the web view, with the card's taskGroupId added to the address.
            final FollowupCardBean followupCardBean = mapToFollowupCardBean(msg.customJsonData);
            diag_name.setText(followupCardBean.title);
            medicines.setText(followupCardBean.subtitle);
            diag_lookup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigater.gotoYzWebActivity(diag_lookup.getContext(), "https://doctor.example/docfollow/follow_up_patient_detail/" + followupCardBean.taskGroupId);
                }
            });
        }

        private void fillRightFollowupWhiteView(final TbChatMessages msg) {
            final FollowupCardBean cardBean = mapToFollowupCardBean(msg.customJsonData);
            // When the JSON yields no card, the method returns and the row keeps whatever it
            // showed before.
            if (cardBean == null) {
                return;
            }

            // The icon depends on the template id or the card's itemType.
            chat_message_picture.setImageResource(mapTemplateIdToFollowupIcon(msg.templateId, cardBean.itemType));

            diag_name.setText(cardBean.title);

            if (TextUtils.isEmpty(cardBean.subtitle)) {
                medicines.setVisibility(View.GONE);
            } else {
                medicines.setVisibility(View.VISIBLE);
                medicines.setText(cardBean.subtitle);
            }
            diag_lookup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigater.gotoYzWebActivity(diag_lookup.getContext(),
                            buildFollowupDetailUrl(cardBean.itemType, msg.patient.getPatientId(), msg.templateId, cardBean.toolId, cardBean.ticketId));
                }
            });
        }

        private void fillLeftFollowupWhiteView(final TbChatMessages msg) {
            final FollowupCardBean cardBean = mapToFollowupCardBean(msg.customJsonData);

            // The lookup opens the detail page built from the item type, the message's patient id,
            // the template and the tool and ticket ids.
            chat_message_picture.setImageResource(mapTemplateIdToFollowupIcon(msg.templateId, cardBean.itemType));

            diag_name.setText(cardBean.title);
            if (TextUtils.isEmpty(cardBean.subtitle)) {
                medicines.setVisibility(View.GONE);
            } else {
                medicines.setVisibility(View.VISIBLE);
                medicines.setText(cardBean.subtitle);
            }
            diag_lookup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = buildFollowupDetailUrl(cardBean.itemType, msg.patient.getPatientId(), msg.templateId, cardBean.toolId, cardBean.ticketId);
                    Navigater.gotoYzWebActivity(diag_lookup.getContext(), url);
                }
            });
        }

        private void VideoCallWhiteView(final TbChatMessages msg) {
            // Whether a phone order is in progress is read once at bind time from
            // inquiryDetail.diagType. The tap then shows a toast instead of opening video in that
            // case, and otherwise needs a parsed card before opening video with the inquiry and
            // the message's diag_id.
            final boolean isEnablePhone = Constants.IS_PHONE_SERVICE(inquiryDetail.diagType);

            videoCallTitle.setText("视频通话");
            videoCallThin.setText("请及时发起视频问诊");
            final FollowupCardBean cardBean = mapToFollowupCardBean(msg.customJsonData);

            videoCallRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnablePhone) {
                        ToastUtil.show("当前患者有正在进行的电话订单，请先拨打电话");
                    } else {
                        if (cardBean == null) {
                            return;
                        }
                        Navigater.gotoVideo(v.getContext(), inquiryDetail, String.valueOf(msg.diag_id));
                    }
                }
            });
        }

        /**
         * Gson returns null for null or empty input, so callers receive null when a message has no
         * custom data.
         */
        private FollowupCardBean mapToFollowupCardBean(String customJsonData) {
            return new Gson().fromJson(customJsonData, FollowupCardBean.class);
        }

        /**
         * Each branch matches on either the template id or the follow-up type, tried in order.
         * Example: an unlisted template id with type 2 gets the second icon, and anything matching
         * neither of the first two branches gets the last one.
         */
        private int mapTemplateIdToFollowupIcon(String templateId, int followupType) {
            if ("00010016".equals(templateId)
                    || 1 == followupType) {
                return R.drawable.ic_imcard_scale_table;
            } else if ("00010017".equals(templateId)
                    || 2 == followupType) {
                return R.drawable.ic_imcard_inquire_table;
            } else {
                return R.drawable.ic_imcard_doctor_teach;
            }
        }

        /**
         * Two groups of template ids choose the path. In both groups itemType 2 returns straight
         * away with the tool and ticket ids as path segments and no query. Every other case gets a
         * path followed by ?patientId=…, adding toolId and ticketId only when non-empty. Example:
         * an unlisted template, itemType 3, patientId 42, toolId "t", empty ticketId gives the
         * article path ending in ?patientId=42&toolId=t.
         */
        private String buildFollowupDetailUrl(int itemType, long patientId, String templateId, String toolId, String ticketId) {
            StringBuilder url = new StringBuilder();
            if ("00010019".equals(templateId) || "00010021".equals(templateId)) {
                if (2 == itemType) {
                    return url.append("https://doctor.example").append("/doctor/diagScale/inquiryScaleDetail/").append(toolId).append("/").append(ticketId).toString();
                } else {
                    url.append("https://doctor.example");
                    url.append("/docfollow");
                    url.append("/sheetResult");
                }
            } else {
                if (3 == itemType) {
                    url.append("https://doctor.example");
                    url.append("/docfollow");
                    url.append("/articalDetail");
                } else if (2 == itemType) {
                    return url.append("https://doctor.example").append("/doctor/diagScale/inquiryScaleDetail/").append(toolId).append("/").append(ticketId).toString();
                } else {
                    url.append("https://doctor.example");
                    url.append("/docfollow");
                    url.append("/sheetDetail");
                }

            }
            url.append("?patientId=");
            url.append(patientId);
            if (!TextUtils.isEmpty(toolId)) {
                url.append("&toolId=");
                url.append(toolId);
            }
            if (!TextUtils.isEmpty(ticketId)) {
                url.append("&ticketId=");
                url.append(ticketId);
            }
            return url.toString();
        }

        /**
         * Maps item types 1, 2, 3 and 5 to page titles; any other type gives an empty string.
         */
        private String buildDetailTitle(int type) {
            switch (type) {
                case 1:
                    return "量表详情";
                case 2:
                    return "问诊单详情";
                case 3:
                    return "文章详情";
                case 5:
                    return "随访计划";
                default:
                    return "";
            }
        }

        /**
         * The product link goes into the layout's tag, and the image path is turned into a full
         * URL by JfsImgUtil before loading.
         */
        private void fillLeftTemplateProductDetailsView(TbChatMessages msg) {
            productLayout.setTag(msg.medicalRecordsUrl);
            productName.setText(msg.skuName);
            ImageLoader.getInstance().displayImage(productImage, JfsImgUtil.getHttpUrl(msg.mainImagePath));
        }

        /**
         * ******************************************************************
         * ************** 设置item current position，用于区分是否更新重复数据 *****
         */
        private void setViewTag(int position, TbChatMessages msg, boolean isCache, View... views) {

            // In edit mode no tags are set. Otherwise a view gets a new tag only when it has none
            // or its tag is for another message or position, so handlers read the row's current
            // position. An existing tag's message must have a non-null msgid.
            if (!mIsEditMode) {
                for (View view : views) {
                    ItemTag childHolder = (ItemTag) view.getTag();
                    if (null == childHolder
                            || (!childHolder.msg.msgid.equals(msg.msgid))
                            || childHolder.index != position) {

                        childHolder = new ItemTag();
                        childHolder.index = position;
                        childHolder.msg = msg;

                        view.setTag(childHolder);
                    }
                }
            }

        }

        /**
         * Also refreshes the list as a side effect. Returns isRightMsg for the first row with this
         * msgid, or false when none matches.
         */
        protected boolean isCurrentAudioPlayDirection(String msgid) {

            for (TbChatMessages item : (List<TbChatMessages>) (List) mItems) {

                if (item.msgid != null && item.msgid.equals(msgid)) {
                    notifyDataSetChanged();
                    return CoreCommonUtils.isRightMsg(item);
                }
            }
            return false;
        }

        /**
         * A tagged view opens the options menu for its position; an untagged one only refreshes.
         * Returns true so the long press is consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            ItemTag tag = (ItemTag) v.getTag();
            if (tag != null) {
                showListDialog(v, tag.index);
            } else {
                notifyDataSetChanged();
            }
            return true;
        }

        /**
         * A stale position past the end only refreshes. Messages with no name count as chat
         * messages: text, or a null type, gets the message menu or the file menu when it has a
         * picture link, and voice gets the voice menu. Any other type leaves the menu empty, so
         * nothing is shown. Messages with a name get the file menu, or the error-file menu when
         * they have no URL. Height is the screen height divided by 2.9 or 3.5; on 2000 px that is
         * 689 or 571.
         */
        private void showListDialog(final View view, final int position) {
            if (position >= mItems.size()) {
                notifyDataSetChanged();
                return;
            }
            final int dialogHight;
            String[] mList = null;
            final TbChatMessages msg = (TbChatMessages) mItems.get(position);
            if (TextUtils.isEmpty(msg.name)) {
                if (msg.type == null || msg.type.equals("text")) {
                    if (CoreCommonUtils.isIncludePictureLinkLable(msg.content)) {

                        mLongClickType = 2;
                        mList = mContext.getResources().getStringArray(R.array.ddtl_list_dialog_file_message);
                        dialogHight = (int) (BitmapUtils.mScreenHeight / 2.9);
                    } else {
                        mLongClickType = 0;

                        mList = mContext.getResources().getStringArray(R.array.ddtl_list_dialog_message);
                        dialogHight = (int) (BitmapUtils.mScreenHeight / 2.9);
                    }
                } else if (msg.type.equals("voice")) {
                    mLongClickType = 1;
                    mList = mContext.getResources().getStringArray(R.array.ddtl_list_dialog_voice_message);

                    // The first voice option is renamed to match the current listen mode, 1 or 2.
                    if (MyInfo.mConfig.listenMode == 1) {
                        mList[0] = "扬声器模式";
                    } else if (MyInfo.mConfig.listenMode == 2) {
                        mList[0] = "听筒模式";
                    }

                    dialogHight = (int) (BitmapUtils.mScreenHeight / 3.5);
                } else {
                    dialogHight = -1;
                }
            } else {

                if (TextUtils.isEmpty(msg.url)) {
                    mLongClickType = 3;
                    mList = mContext.getResources().getStringArray(R.array.ddtl_list_dialog_err_file_message);
                } else {
                    mLongClickType = 2;
                    mList = mContext.getResources().getStringArray(R.array.ddtl_list_dialog_file_message);
                }

                dialogHight = (int) (BitmapUtils.mScreenHeight / 3.5);
            }

            ListDialog d = new ListDialog(mContext, -1, dialogHight, new ListDialog.ListItemClick() {

                @Override
                public void onItemClick(int which) {

                    if (CoreCommonUtils.isRightMsg(msg) && 4 == msg.state) {
                        // 右侧发送失败消息，提供了一个【重发】选项，所以所有的点击事件下标都要减 1
                        if (which == 0) {
                            resentMessage(msg, position);
                            return;
                        }
                    }

                    // Removes the extra resend row from the count so the index matches the menu
                    // array. Example: with the resend row added, tapping the third row (2) becomes
                    // 1.
                    if (CoreCommonUtils.isRightMsg(msg) && 4 == msg.state) {
                        which--;
                    }

                    if (mLongClickType == 0) {
                        switch (which) {
                            case 0: {
                                // Copies the raw content to the clipboard with an empty label and
                                // shows a toast.
                                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                                clip.setPrimaryClip(ClipData.newPlainText("", msg.content));
                                ToastUtil.show(R.string.ddtl_copy_tost);
                                break;
                            }


                            case 1: {
                                // The forward option only stores the flag and the message in
                                // AppConfig.
                                AppConfig.getInst().mSendPhoto = true;
                                AppConfig.getInst().mMessageContent = msg;
                            }
                            break;
                            case 2: { // 删除
                                deleteMessage(position);
                            }
                            break;
                        }
                    } else if (1 == mLongClickType) {
                        switch (which) {
                            case 0: { // 播放方式
                                // Toggles the listen mode: 1 becomes 2 and anything else becomes
                                // 1; setVoicePlayType then broadcasts the change.
                                if (MyInfo.mConfig.listenMode == 1) {
                                    setVoicePlayType(false);
                                } else {
                                    setVoicePlayType(true);
                                }
                            }
                            break;

                            case 1: {
                                AppConfig.getInst().mSendPhoto = true;
                                AppConfig.getInst().mMessageContent = msg;
                            }
                            break;
                            case 2: { // 删除
                                deleteMessage(position);
                            }
                            break;
                        }
                    } else if (2 == mLongClickType) {
                        switch (which) {
                            case 0: {
                                AppConfig.getInst().mSendPhoto = true;
                                AppConfig.getInst().mMessageContent = msg;
                            }
                            break;
                            case 1: { // 删除
                                deleteMessage(position);
                            }
                            break;
                        }
                    } else if (3 == mLongClickType) {
                        switch (which) {
                            case 0: { // 删除
                                deleteMessage(position);
                            }
                            break;
                        }
                    } else if (4 == mLongClickType) {
                        switch (which) {
                            case 0: { // 删除
                                deleteMessage(position);
                            }
                            break;
                        }
                    }
                }
            });

            ArrayList<String> list = new ArrayList<String>();
            // A failed sent message (state 4) gets a resend row added at the top, which is why the
            // click callback shifts the indexes.
            if (CoreCommonUtils.isRightMsg(msg) && 4 == msg.state) {
                list.add("重发");
            }

            // Nothing is shown when no menu array was chosen.
            if (mList != null && mList.length > 0) {
                Collections.addAll(list, mList);
                TbContactInfo erpInfo = AppConfig.getInst().getContactInfo(msg.from2);
                if (!TextUtils.isEmpty(mUid)) {
                    if (erpInfo != null) {
                        d.setTitleText(erpInfo.mShowName);
                    } else {
                        d.setTitleText(mUid);
                    }
                    d.setTitleText("选项");
                } else {
                    TextUtils.isEmpty(mGid);
                }

                d.setListData(list);
                d.show();
            }
        }

        /**
         * Image and voice messages whose attachmentState is 5, the value onCompleted writes after
         * an upload, only send the chat packet again through reSendTextMessage. Other image and
         * voice messages upload their file again. Text messages always go through
         * reSendTextMessage.
         */
        private void resentMessage(TbChatMessages msg, int position) {
            if (CoreCommonUtils.isImgMsg(msg)) {
                if (msg.attachmentState == 5) {
                    reSendTextMessage(msg, position);
                } else {
                    reSendImageMessage(msg);
                    notifyDataSetChanged();
                }
                return;
            }

            if (CoreCommonUtils.isTextChatMsg(msg)) {
                reSendTextMessage(msg, position);
            } else if (CoreCommonUtils.isVoiceMsg(msg)) {
                if (msg.attachmentState != 5) {
                    reSentVoiceMessage(msg);
                    notifyDataSetChanged();
                } else {
                    reSendTextMessage(msg, position);
                }

            }


        }

        /**
         * The voice file must still exist at localPath; the message is marked 2 and saved before
         * the upload starts. A missing path or file shows a toast instead.
         */
        private void reSentVoiceMessage(TbChatMessages msg) {
            if (!TextUtils.isEmpty(msg.localPath)) {

                if (FileUtils.isFileExist(msg.localPath)) {
                    msg.state = 2;
                    DbHelper.updateMsg2(msg);
                    QiPaFactory.upLoadChattingFile(msg, getUpLoadListener());
                } else {
                    if (mContext != null) {
                        ToastUtil.show(R.string.ddtl_voice_not_found);
                    }
                }
            } else {
                if (mContext != null) {
                    ToastUtil.show(R.string.ddtl_voice_not_found);
                }
            }
        }

        /**
         * Prefers thumbnailPath over localPath. Whichever path is used must exist before the
         * message is marked 2, saved and uploaded with a ChatImageUploadListener tied to this
         * adapter. Otherwise a toast is shown.
         */
        private void reSendImageMessage(TbChatMessages msg) {
            if (!TextUtils.isEmpty(msg.thumbnailPath)) {

                String filePath = msg.thumbnailPath;
                if (FileUtils.isFileExist(filePath)) {
                    msg.state = 2;
                    DbHelper.updateMsg2(msg);
                    UpLoadUtils.getInstance().upLoadBitmap(msg.msgid, filePath,
                            new ChatImageUploadListener(mContext, ChattingMessageAdapter.this));
                } else {
                    if (mContext != null) {
                        ToastUtil.show(R.string.ddtl_pic_not_found);
                    }
                }
            } else if (!TextUtils.isEmpty(msg.localPath)) {

                String filePath = msg.localPath;
                if (FileUtils.isFileExist(filePath)) {
                    msg.state = 2;
                    DbHelper.updateMsg2(msg);
                    UpLoadUtils.getInstance().upLoadBitmap(msg.msgid, filePath,
                            new ChatImageUploadListener(mContext, ChattingMessageAdapter.this));
                } else {
                    if (mContext != null) {
                        ToastUtil.show(R.string.ddtl_pic_not_found);
                    }
                }
            } else {
                if (mContext != null) {
                    ToastUtil.show(R.string.ddtl_pic_not_found);
                }
            }
        }

        /**
         * The row, and its lone time row, are removed before addChatMsg runs; if it stayed, the
         * msgid duplicate check would drop the re-add. The message gets the server time, is saved
         * and sent, and is then appended at the bottom with a new separator if needed.
         */
        private void reSendTextMessage(TbChatMessages msg, int position) {
            removeTimeMsg(msg, position);
            msg.state = 2;
            msg.datetime = ServerTime.getServerTime();
            DbHelper.updateMsg(msg);
            QiPaFactory.sendChatPacket(msg.convertTbMSGToTcpUpChatMessage());
            addChatMsg(msg);

            if (mUiUtilMsgList != null) {
                mUiUtilMsgList.scrollToBottom();
            }
        }

        /**
         * Speaker sets listenMode 1 and earpiece sets 2. The change is then broadcast locally.
         */
        private void setVoicePlayType(boolean isSpeaker) {
            if (isSpeaker) {
                MyInfo.mConfig.listenMode = 1;
            } else {
                MyInfo.mConfig.listenMode = 2;
            }
            BCLocaLightweight.notifySetEarplugMode(mContext);
        }

        /**
         * The time row just above (mode 10002) is removed when the message is the last item or the
         * next item is more than three minutes away. Example: [T, M] removes both T and M, while
         * [T, M, N] with N one minute after M keeps T. remove(msg) runs in every case where the
         * position is in range.
         */
        private void removeTimeMsg(TbChatMessages msg, int position) {
            if (position >= mItems.size()) {
                return;
            }

            TbChatMessages preTimeMsg = null;
            if (position > 0) {
                preTimeMsg = (TbChatMessages) mItems.get(position - 1);
            }

            TbChatMessages nextTimeMsg = null;
            if (position < mItems.size() - 1) {
                nextTimeMsg = (TbChatMessages) mItems.get(position + 1);
            }


            if (preTimeMsg != null && preTimeMsg.mode == 10002) {

                if (nextTimeMsg != null) {
                    if (!DateTimeUtils.compareDatetimeBetween3Minutes(msg.datetime, nextTimeMsg.datetime)) {
                        remove(preTimeMsg);
                    }
                } else {
                    remove(preTimeMsg);
                }
            }
            remove(msg);
        }

        @Override
        public void onClick(View v) {
            // Clicks are routed by view id. The diagnosis targets open inquiry history with a read
            // flag of 1. Prescription lookups parse an all-digit tag, so "123" opens id 123 and
            // any other text does nothing. The free inquiry card opens the intro screen.
            int id = v.getId();
            if ((R.id.left_item_diag_click == id)
                    || (R.id.left_item_diag_info_rl == id)) {
                final InquireBean bean = new InquireBean();
                bean.setDiagId(inquiryDetail.diagId);
                bean.setPatientId(inquiryDetail.patient.id);
                bean.setPatientPin(inquiryDetail.patient.pin);
                bean.setIsRead(1);
                Navigater.gotoPatientInquiryHistoryDetail(v.getContext(), bean);
            } else if (R.id.right_item_diag_click == id) {
                Object obj = v.getTag();
                String rxId = (String) obj;
                if (!TextUtils.isEmpty(rxId) && TextUtils.isDigitsOnly(rxId)) {
                    getRxType(Long.parseLong(rxId));
                }
            } else if (R.id.chat_message_item_left_product_layout == id) {
                String link = (String) v.getTag();
                if (!TextUtils.isEmpty(link)) {
                    link.startsWith("http");
                }
            } else if (R.id.left_item_physical_click == id || R.id.left_item_physical_info_rl == id) {
                String physicalUrl = (String) v.getTag();
                TextUtils.isEmpty(physicalUrl);
            } else if (R.id.ll_right_free_content == id) {
                Navigater.showFreeWelfareRoleIntro(mContext);
            }
        }


        /**
         * A running upload is cancelled, and status 7 is posted to run after the view hides. With
         * no running upload, the row is marked attachment 6 and state 4 at once and saved.
         */
        protected void cancelFileUploadEvent(View uploadProgress, final TbChatMessages msg) {

            EntityUpLoad e = UpLoadManager.getInstance().get(msg.msgid);
            if (e != null) {
                e.mJssUploadUtils.cancel(true);
                uploadProgress.setVisibility(View.GONE);
                uploadProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        updateItemSendFileStatus(msg.msgid, 7);
                    }
                });
            } else {
                uploadProgress.setVisibility(View.GONE);
                updateItemSendFileStatus(msg.msgid, 6);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateItemSendState(msg.msgid, 0, 4);
                    }
                });
                msg.state = 4;
                msg.attachmentState = 6;
                DbHelper.updateMsg2(msg);
            }
        }
    }


    /**
     * Upload callbacks may come from another thread, so list and progress-bar changes are sent to
     * the UI thread. Each outcome writes the state into the held message and the database, then
     * updates the row by msgid, since the row object may have been swapped by formatFile.
     */
    public class ChatFileUpLoadListener extends UIProgressRequestListener {

        private TbChatMessages msg;
        private View progressBar;

        public void setMessage(TbChatMessages msg) {
            this.msg = msg;
        }

        public TbChatMessages getMessage() {
            return msg;
        }

        public void setProgressView(View progressBar) {
            this.progressBar = progressBar;
        }

        /**
         * Cancel writes state 4 and attachmentState 7, saves, updates the row, sends a local
         * notify, then drops the listener and its UpLoadManager entry so formatFile does not
         * re-link it.
         */
        @Override
        public void onCancled(String msg) {
            super.onCancled(msg);
            if (this.msg != null) {
                this.msg.state = 4;
                this.msg.attachmentState = 7;
                DbHelper.updateMsg3(this.msg);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (progressBar != null) {
                            ((ProgressBar) progressBar).setProgress(0);
                        }

                        updateItemSendFileStatus(ChatFileUpLoadListener.this.msg.msgid,
                                ChatFileUpLoadListener.this.msg.attachmentState);
                        updateItemSendState(ChatFileUpLoadListener.this.msg.msgid, 0,
                                ChatFileUpLoadListener.this.msg.state);
                        updateListViewByItem();
                    }
                });

                BCLocaLightweight.notifyPhotoShare(mContext, this.msg);

                if (this.msg.upLoadProgressListener != null) {
                    this.msg.upLoadProgressListener = null;
                    UpLoadManager.getInstance().remove(this.msg.msgid);
                }
            }

        }

        /**
         * On success, elapse becomes seconds taken and attachmentState 5, which resentMessage
         * treats as uploaded. The returned body becomes both content and URL, and the chat packet
         * is sent only after that, so it carries the uploaded URL.
         */
        @Override
        public void onCompleted(String id, String msgid, String body) {
            super.onCompleted(id, msgid, body);

            if (this.msg != null) {
                this.msg.elapse = (System.currentTimeMillis() - this.msg.elapse) / 1000;
                this.msg.attachmentState = 5;
                DbHelper.updateMsg3(this.msg);

                this.msg.content = body;
                this.msg.url = body;
                DbHelper.updateMsgContent(this.msg);
                QiPaFactory.sendChatPacket(this.msg.convertTbMSGToTcpUpChatMessage());

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (progressBar != null) {
                            ((ProgressBar) progressBar).setProgress(0);
                        }

                        updateItemElpase(ChatFileUpLoadListener.this.msg.msgid, ChatFileUpLoadListener.this.msg.elapse);
                        updateItemUrl(ChatFileUpLoadListener.this.msg.msgid, ChatFileUpLoadListener.this.msg.url);
                        updateItemContent(ChatFileUpLoadListener.this.msg.msgid, ChatFileUpLoadListener.this.msg.content);
                        updateItemSendFileStatus(ChatFileUpLoadListener.this.msg.msgid, ChatFileUpLoadListener.this.msg.attachmentState);
                        updateListViewByItem();
                    }
                });
            }
        }

        @Override
        public void onFailure(String message) {
            // Failure writes state 4 and attachmentState 6, saves, updates the row on the UI
            // thread, sends a local notify and unregisters the upload.
            super.onFailure(message);

            if (this.msg != null) {
                this.msg.state = 4;
                this.msg.attachmentState = 6;
                DbHelper.updateMsg3(this.msg);

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (progressBar != null) {
                            ((ProgressBar) progressBar).setProgress(0);
                        }

                        updateItemSendFileStatus(ChatFileUpLoadListener.this.msg.msgid, ChatFileUpLoadListener.this.msg.attachmentState);
                        updateItemSendState(ChatFileUpLoadListener.this.msg.msgid, 0, ChatFileUpLoadListener.this.msg.state);
                        updateListViewByItem();
                    }
                });

                BCLocaLightweight.notifyPhotoShare(mContext, msg);

                if (this.msg.upLoadProgressListener != null) {
                    this.msg.upLoadProgressListener = null;
                    UpLoadManager.getInstance().remove(this.msg.msgid);
                }
            }

        }

        @Override
        public void onUIResponseProgress(final long bytesRead, final long contentLength, boolean done) {


            // Progress is drawn only when a view is attached. The percent is computed as in the
            // download listener and stored on the message, so a rebound row can restore it.
            if (progressBar != null) {

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int percent = (int) (1.0f * bytesRead / contentLength * 100);
                        if (msg != null) {
                            msg.progress = percent;
                        }
                        ((ProgressBar) progressBar).setProgress(percent);
                    }
                });

            }
        }
    }


    /**
     * Set on row views by setViewTag. Click handlers read it to learn which message and position a
     * recycled view shows right now.
     */
    public static class ItemTag {
        int index;
        TbChatMessages msg;
    }

    /**
     * A new listener each time, with no message or view yet.
     */
    public ChatFileUpLoadListener getUpLoadListener() {
        return new ChatFileUpLoadListener();
    }

    /**
     * The only message code the handler acts on.
     */
    public static final int MSG_UPDATE_UI_MSG = 7;

    /**
     * Set by the host through setMaskImage; showImgPreView uses it for the zoom animation.
     */
    private ImageView mMaskImage;

    public void setMaskImage(ImageView mMaskImage) {
        this.mMaskImage = mMaskImage;
    }

    /**
     * Filled by showImgPreView with the image views on screen, keyed by msgid.
     */
    public ArrayMap<String, ImageView> mVisibleImages = new ArrayMap<String, ImageView>();

    public ArrayMap<String, ImageView> getVisibleImages() {
        return mVisibleImages;
    }

    public ChatMsgComparator mChatMsgComparator = new ChatMsgComparator();

    /**
     * Sorts in place with ChatMsgComparator without asking for a refresh; lists of zero or one
     * item are left alone.
     */
    public synchronized void sort() {
        if (mItems.size() > 1) {
            try {
                Collections.sort(mItems, mChatMsgComparator);
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    public class ChatMsgComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {

            TbChatMessages tmpl = (TbChatMessages) lhs;
            TbChatMessages tmpr = (TbChatMessages) rhs;

            // datetime strings compare character by character. Ties fall back to rawMid, then mid,
            // then local id. Example: equal times with rawMid 5 and 3 give a positive result, so
            // the first message sorts after the second.
            long result = tmpl.datetime.compareTo(tmpr.datetime);

            if (0L == result) {
                result = tmpl.rawMid - tmpr.rawMid;
                if (0L == result) {
                    result = tmpl.mid - tmpr.mid;
                    if (0L == result) {
                        result = (tmpl.id - tmpr.id);
                    }
                }
            }

            // only the sign matters; casting a large long difference to int could flip it
            return Long.signum(result);
        }

    }

    public void resetUtil() {

    }


    /**
     * The popup is measured with unspecified sizes so it can be centred above the anchor. Its top
     * is kept at least the status bar height plus 146 dp below the top of the screen, 30 dp more
     * while the package bar shows. Example: a 60 px bar at density 3 gives a limit of 498 px, so
     * an anchor at 300 px is treated as 498. Copy is shown only when isClip is set.
     */
    private void popPopupWindow(final View view, final TbChatMessages msg, boolean isClip, final boolean isRx) {
        View popView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_chatting, null);
        final TextView copyTv = popView.findViewById(R.id.popup_chatting_copy);
        final TextView revokeTv = popView.findViewById(R.id.popup_chatting_revoke);
        copyTv.setVisibility(isClip ? View.VISIBLE : View.GONE);
        popView.findViewById(R.id.popup_chatting_divider).setVisibility(isClip ? View.VISIBLE : View.GONE);
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popView.measure(0, 0);
        int popHeight = popView.getMeasuredHeight();
        int popWidth = popView.getMeasuredWidth();
        int[] oPos = new int[2];
        view.getLocationOnScreen(oPos);

        int y = StatusBarUtil.getStatusBarHeight(view.getContext()) + DpiUtils.dpToPx(146);
        // A static flag on ChattingDialogueFragment adds 30 dp when that bar is visible.
        if (ChattingDialogueFragment.isPackageBarShowing) {
            y += DpiUtils.dpToPx(30);
        }
        if (oPos[1] < y) {
            oPos[1] = y;
        }
        popWindow.showAtLocation(view, Gravity.NO_GRAVITY, oPos[0] + view.getWidth() / 2 - popWidth / 2, oPos[1] - popHeight);
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取剪贴板管理器
                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("", msg.content);
                // 将ClipData内容放到系统剪贴板里。
                clip.setPrimaryClip(mClipData);
                ToastUtil.show(R.string.ddtl_copy_tost);
                popWindow.dismiss();
            }
        });
        // Revoke asks first, with wording for a prescription when isRx is set; on confirm it posts
        // a ChattingRevokeEvent with the message and the flag.
        revokeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                BaseTextDialog dialog = new BaseTextDialog(view.getContext());
                dialog.title(isRx ? "是否撤回该处方？" : "是否撤回该条消息？")
                        .leftButton("取消", null)
                        .rightButton("确定", new BaseSimpleDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(BaseSimpleDialog dialog) {
                                EventBus.getDefault().post(new ChattingRevokeEvent(msg, isRx));
                            }
                        })
                        .show();

            }
        });

    }
}
