/*
 * Drives the doctor-side chat screen for one inquiry, built from the InquiryDetailEntity passed
 * through newInstance. onCreate reads that entity, registers for IM events and EventBus events,
 * and may start a per-second countdown. onViewCreated then binds the views and calls initData,
 * initViews, setupFunctionDrawerItems and initOperationBar, in that order. Messages come in three
 * ways: history pages from ChattingDataManager, live events from IMCoreClient through
 * chatEventListener, and recovered messages from ChatMessageDelegate. All three feed the shared
 * UIUtilMessageList. Sent messages and server replies keep inquiryDetail's status, round and
 * package counts current, and updateViews redraws the header and bars from those fields.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.andcomm.utils.JDLocalCache;
import com.jd.dh.app.Bean.ChattingRevokeEvent;
import com.jd.dh.app.Bean.DoctorReplyBean;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.TimeLimitRestInfo;
import com.jd.dh.app.KeyboardChangeListener;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.DoctorReplyResponse;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.ChattingDataManager;
import com.jd.dh.app.data.IMCoreClient;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.data.cache.RxDraftCache;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.ui.BaseFragment;
import com.jd.dh.app.ui.delegate.ChatMessageDelegate;
import com.jd.dh.app.ui.inquiry.adapter.IMOperationBarAdapter;
import com.jd.dh.app.ui.inquiry.cache.ChattingCacheUtil;
import com.jd.dh.app.ui.inquiry.view.UIUtilMessageList;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.DiagnoseRoundHandler;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.utils.eventBus.ClearPatientUnreadEvent;
import com.jd.dh.app.utils.eventBus.RevokeReEditEvent;
import com.jd.dh.app.widgets.JDLiteTipsView;
import com.jd.dh.app.widgets.JDSendWelfareNoteView;
import com.jd.dh.app.widgets.dialog.JDAlertDialog;
import com.jd.dh.app.widgets.dialog.JDSelectDialog;
import com.jd.dh.app.widgets.paged_grid.GridItemClickListener;
import com.jd.dh.app.widgets.paged_grid.PagedGridItem;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.statistics.Constants;
import com.jd.dh.statistics.JDStatisticsEngine;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.inquire.ui.ChatList.PullToTopLoadListView;
import jd.cdyjy.inquire.ui.ChatList.UIUtilAudioRecord;
import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;
import jd.cdyjy.inquire.ui.UIHelper;
import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.PermissionUtils;
import jd.cdyjy.inquire.util.TimLineCameraCacheFileUtil;
import jd.cdyjy.inquire.util.TimeUtils;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment that owns the chat list, the input panel, the operation bars and the status header for
 * a single inquiry. Most of its state lives in the mutable inquiryDetail entity, which server
 * replies and local actions overwrite.
 */
public class ChattingDialogueFragment extends BaseFragment {

    /**
     * Request code that onActivityResult treats as inquiry completion. A resultCode of 1 for this
     * request runs finishInquirySuccess.
     */
    public static final int REQUEST_CODE_INQUIRE_COMPLETE = 0x01;
    /**
     * Request code that onActivityResult accepts and then ignores.
     */
    public static final int REQUEST_CODE_SEND_WELFARE = 0x02;

    private UIUtilMessageList uiUtilMessageList;
    private UIUtilAudioRecord uiUtilAudioRecord;
    private boolean isKeyboardShowing = false;

    /**
     * Static main-thread handler that scrollToChattingListBottom posts its delayed scroll to. All
     * instances of this fragment share it.
     */
    private static Handler uiHandler = new Handler();
    LinearLayout drawerContainer;
    private List<PagedGridItem> drawerItems;
    ImageView maskImageView;
    JDSendWelfareNoteView sendWelfareNoteView;
    PullToTopLoadListView xpList;
    EditText inputTextBox;
    JDLiteTipsView topTipsView;
    TextView regCode;
    LinearLayout llRegCode;
    TextView remainWelfareTimesView;
    TextView finishDiagView;
    TextView openPrescriptionView;
    TextView diagCallBackView;
    TextView diagStateIndicatorView;
    TextView tvRoundCount;
    TextView diagLeftTime;
    /**
     * Static, so every instance of this fragment shares one value, and the last call to
     * updateRemainFreeTimes decides it. It is true only while the patient has at least one
     * remaining free follow-up question.
     */
    public static boolean isPackageBarShowing = false;
    /**
     * Set in onDestroy; history-load results that arrive after this are dropped in onNext.
     */
    private boolean isDestroyed = false;
    private int remainFreeWelfareTimes = 0;
    private IMCoreClient imCoreClient;
    private ChatMessageDelegate chatMessageDelegate;
    /**
     * Puts the entity in the arguments under the "inquiry_detail" key, which onCreate reads back.
     * Using arguments rather than a constructor lets the framework rebuild the fragment with the
     * same data.
     */
    public static ChattingDialogueFragment newInstance(@NonNull InquiryDetailEntity inquiryDetailEntity) {
        Bundle args = new Bundle();
        args.putSerializable("inquiry_detail", inquiryDetailEntity);
        ChattingDialogueFragment chattingDialogueFragment = new ChattingDialogueFragment();
        chattingDialogueFragment.setArguments(args);
        return chattingDialogueFragment;
    }

    /**
     * Central state for the screen. updateDiagState, finishInquirySuccess and the operation bar
     * read and overwrite its diagnoseStatus, roundNum and packageNum fields, then call
     * updateViews.
     */
    InquiryDetailEntity inquiryDetail;
    /**
     * The patient's user pin, used as the recipient of every outgoing message and as the peer for
     * read notifications.
     */
    private String mTo;

    /**
     * True between onStop and onStart. While it is true, received messages are neither marked read
     * nor checked for doctor reply options.
     */
    private boolean inBackgroundRunning = false;

    YZOpenRxRepository yzOpenRxRepository = new YZOpenRxRepository();
    YZInquireRepository yzInquireRepository = new YZInquireRepository();
    YZDiagRepository yzDiagRepository = new YZDiagRepository();

    View bottomOperationBar;

    // region drawer_container
    FrameLayout functionFragmentView;
    /**
     * Bottom input panel with the function drawer, quick reply and audio permission hooks. This
     * fragment hands it a fragment manager and drawer items.
     */
    ChattingBottomPanel bottomExtensionPanelView;
    // endregion

    private ChatMessageEventHandler chatMessageEventHandler;

    RecyclerView operationBar;
    RecyclerView operationBarScrollZone;
    View bottomOperatingBar;
    /**
     * Main-looper handler used only through post to move upload and recovery callbacks onto the UI
     * thread. The weak reference keeps it from holding the fragment alive.
     */
    private static class ChatMessageEventHandler extends Handler {
        private WeakReference<ChattingDialogueFragment> weakReferenceFragment;

        public ChatMessageEventHandler(ChattingDialogueFragment chattingFragment) {
            // Binding to the main looper makes posted runnables run on the UI thread whatever
            // thread creates or posts to it.
            super(Looper.getMainLooper());
            this.weakReferenceFragment = new WeakReference<>(chattingFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    /**
     * Reads the inquiry, hooks up IM events for its sid and sets up the sid list and countdown.
     * Everything after the null check depends on inquiryDetail, and onViewCreated and the
     * lifecycle methods use it without checking, so they rely on this method having filled it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The onEventMainThread methods below receive events only after this registration;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            inquiryDetail = (InquiryDetailEntity) bundle.getSerializable("inquiry_detail");
        }
        if (inquiryDetail == null) {
            return;
        }
        mTo = inquiryDetail.userPin;
        imCoreClient = new IMCoreClient(getContext());
        imCoreClient.registerChatMessageEvent(inquiryDetail.sid, chatEventListener);
        chatMessageEventHandler = new ChatMessageEventHandler(this);

        // The sid list is created only for a non-zero patientId. It starts with just this
        // inquiry's sid and both paging indices at 0. Otherwise sidList stays null and the indices
        // keep their initial -1, which makes loadHistoryChattingMessages stop at the current sid.
        if (0 != inquiryDetail.patientId) {
            sidList = new ArrayList<>();
            sidList.add(inquiryDetail.sid);
            currBottomSidIndex = 0;
            currTopSidIndex = 0;
        }
        // The countdown runs only when a timeout is given and roundNum is -1, meaning there is no
        // round limit. timeOut is in milliseconds. For example, 90000 gives currTimeLeft 90.
        if (inquiryDetail.timeOut > 0 && inquiryDetail.roundNum == -1) {
            currTimeLeft = inquiryDetail.timeOut / 1000;
            // interval(0, 1, SECONDS) fires its first tick at once, so the first value shown is
            // one second below the starting value, for example 89 for a 90-second timeout. Ticks
            // are observed on the main thread because they update diagLeftTime.
            countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Each tick removes one second and shows the formatted remainder with the
                    // "ends after" suffix. When the count reaches 0, the subscription cancels
                    // itself and the label is cleared.
                    currTimeLeft--;
                    if (currTimeLeft > 0) {
                        diagLeftTime.setText(TimeUtils.formatTimeout2(currTimeLeft) + "后结束");
                    } else {
                        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
                            countDownSubscription.unsubscribe();
                        }
                        diagLeftTime.setText("");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            //不需要倒计时，清除倒计时
            if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
                countDownSubscription.unsubscribe();
            }
        }
    }

    /**
     * Seconds left in the countdown. It is written only by onCreate and the interval ticks.
     */
    private long currTimeLeft = 0L;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatting_dialogue_fragment, container, false);
    }

    /**
     * Binds the views, wires the click listeners and then builds the rest of the screen.
     * chatMessageDelegate must exist before initData, because the first history load's onCompleted
     * calls checkLostChatMessage on it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        diagStateIndicatorView = (TextView) view.findViewById(R.id.leftTimeNotice);
        diagLeftTime = (TextView) view.findViewById(R.id.leftTime);
        bottomOperationBar = view.findViewById(R.id.dialogue_operation_bar);
        openPrescriptionView = (TextView) view.findViewById(R.id.tv_open_prescription);
        diagCallBackView = (TextView) view.findViewById(R.id.tv_call_back);
        finishDiagView = (TextView) view.findViewById(R.id.tv_finish_diag);
        sendWelfareNoteView = (JDSendWelfareNoteView) view.findViewById(R.id.jdwn_welfare_send_note);
        bottomExtensionPanelView = (ChattingBottomPanel) view.findViewById(R.id.activity_chatting_bottom_panel);
        topTipsView = (JDLiteTipsView) view.findViewById(R.id.jdlt_top_tip);
        remainWelfareTimesView = (TextView) view.findViewById(R.id.tv_remain_welfare_times);
        maskImageView = (ImageView) view.findViewById(R.id.iv_mask_image);
        inputTextBox = (EditText) view.findViewById(R.id.editTextMiddle);
        regCode = (TextView) view.findViewById(R.id.regCode);
        llRegCode = (LinearLayout) view.findViewById(R.id.llRegCode);
        ivRegCode = (ImageView) view.findViewById(R.id.ivRegCode);
        delpCover = (LinearLayout) view.findViewById(R.id.free_reply_count_out_tip_layout);
        //drawer
        operationBar = (RecyclerView) view.findViewById(R.id.operationBar);
        operationBarScrollZone = (RecyclerView) view.findViewById(R.id.operationBarScrollZone);
        xpList = (PullToTopLoadListView) view.findViewById(R.id.xplist);
        bottomOperatingBar = view.findViewById(R.id.bottomOperatingBar);
        drawerContainer = (LinearLayout) view.findViewById(R.id.drawer_container);
        functionFragmentView = (FrameLayout) view.findViewById(R.id.fl_function_fragment_2);
        tvRoundCount = (TextView) view.findViewById(R.id.chatting_round_count);
        chattingRecord = (TextView) view.findViewById(R.id.chatting_record);
        //长按提示栏
        longClickTipBar = view.findViewById(R.id.long_click_tip_bar);
        longClickKnown = view.findViewById(R.id.long_click_tip_known);
        view.findViewById(R.id.inquireDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPatientDetailClicked(v);
            }
        });
        view.findViewById(R.id.chatting_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChattingRecordClicked();
            }
        });
        view.findViewById(R.id.tv_finish_diag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndDiagClicked();
            }
        });
        view.findViewById(R.id.tv_open_prescription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenPrescriptionClicked();
            }
        });

        view.findViewById(R.id.sendRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendMessageButtonClick(v);
            }
        });
        chatMessageDelegate = new ChatMessageDelegate(inquiryDetail);
        chatMessageDelegate.setOnFindLostChatMessageListener(findLostChatMessageListener);
        // The order matters: initData starts the first history load, initViews creates the
        // uiUtilMessageList that the load's callbacks write into, and initOperationBar needs the
        // views bound above.
        initData();
        initViews(view);
        setupFunctionDrawerItems();

        bottomExtensionPanelView.setParentFramgent(this);
        initOperationBar();

        // Whenever the keyboard shows, the drawer is hidden and the function fragment area closes.
        // When the keyboard hides, the drawer comes back. Either way, the list scrolls to its
        // newest message.
        new KeyboardChangeListener(getActivity()).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                drawerContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
                isKeyboardShowing = isShow;
                functionFragmentView.setVisibility(View.GONE);
                scrollToChattingListBottom();
            }
        });
    }

    /**
     * Builds two grids of four columns each. The pinned bar cannot scroll and holds four items.
     * The scroll zone below it holds the remaining features and is shown or hidden by the pinned
     * "more" item. Items are identified later by their enabled-icon resource, as updateDiagState's
     * updateItemEnabled calls show, so changing an icon here changes how it is looked up.
     */
    private void initOperationBar() {
        // operator 1
        boolean isEnd = 3 == inquiryDetail.diagnoseStatus;
        boolean openRxEnabled = inquiryDetail.openRxAuth != 0;
        // Overriding canScrollVertically to return false keeps the pinned row fixed even if its
        // content grows taller than the bar.
        operationBar.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        itemList1 = new ArrayList<>();
        // The last constructor argument sets the enabled state. Here prescription opening is
        // enabled only when openRxAuth is non-zero.
        itemList1.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_open_rx, R.drawable.ic_open_rx_disabled, "辨证开方", false, openRxEnabled));

        // The second pinned slot depends on CommonUtil.isTjzfy(). When true, it holds the
        // supplementary questionnaire, and the scroll zone below then leaves out its own
        // questionnaire and gift items. When false, it holds phone contact.
        if (CommonUtil.isTjzfy()){
            itemList1.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_inquire_table, R.drawable.ic_inquire_table_disabled, "补填问诊单", false, true));
        }else{
            itemList1.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_phone, R.drawable.ic_phone_inquire_disabled, "电话沟通", false, true));
        }

        itemList1.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_quick_reply, R.drawable.ic_quick_reply_disabled, "快捷回复", false, true));
        itemList1.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_more, R.drawable.ic_im_drawer_more, "更多功能", false, true));
        // The click signs come from IMOperationBarAdapter, which builds them; this switch handles
        // only the "opt_pinned_" signs. Any sign not matched here is ignored.
        operationAdapter1 = new IMOperationBarAdapter(false, itemList1, new IMOperationBarAdapter.OnDrawerItemClickListener() {
            @Override
            public void onDrawerItemClick(String sign, boolean isDisabled) {
                switch (sign) {
                    case "opt_pinned_1":
                        // Exactly one of diagId and patientId is passed through as real, and the
                        // other is set to -1. When status is 3, only diagId is sent; otherwise
                        // only patientId is sent. For example, status 2 with diagId 55 and
                        // patientId 7 passes diagId -1 and patientId 7.
                        long diagId = inquiryDetail.diagId;
                        long patientId = inquiryDetail.patientId;
                        if (inquiryDetail.diagnoseStatus != 3) {
                            diagId = -1;
                        } else {
                            patientId = -1;
                        }
                        Navigater.gotoYzOpenRxActivity(getActivity(), -1, false, diagId, patientId, inquiryDetail.sid);
                        break;
                    case "opt_pinned_2":
                        Navigater.gotoYzPhoneInquireActivity(ChattingDialogueFragment.this, inquiryDetail.diagId, 10020);
                        break;
                    // Both this sign and "opt_scrollable_2" open the same questionnaire screen.
                    // Each checks for a null activity first, because the navigator needs an
                    // Activity rather than the fragment.
                    case "opt_pinned_5":
                        if (getActivity() != null) {
                            Navigater.gotoInquiryTableActivity(getActivity(), "im", inquiryDetail.patientId, inquiryDetail.doctorId);
                        }
                        break;
                    case "opt_pinned_3":
                        // Opening quick reply swaps the drawer for the function fragment area. The
                        // reply statement listener then swaps them back after inserting text.
                        functionFragmentView.setVisibility(View.VISIBLE);
                        drawerContainer.setVisibility(View.GONE);
                        FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // The reply fragment is added only once, found by its tag. Its statement
                        // listener is attached only when it is created, so on a later tap the
                        // existing fragment is shown again with the listener it already has.
                        if (fragmentManager.findFragmentByTag("chatting_quick_reply_fragment") == null) {
                            ChattingPanelQuickReplyFragment replyFragment = new ChattingPanelQuickReplyFragment();
                            fragmentTransaction.add(R.id.fl_function_fragment_2, replyFragment, "chatting_quick_reply_fragment");
                            fragmentTransaction.show(replyFragment).commit();
                            // Appends the chosen statement to whatever is already typed and puts
                            // the cursor at the end. For example, with "ok " typed and "rest well"
                            // chosen, the box holds "ok rest well" and the selection is at index
                            // 12.
                            replyFragment.setStatementClickListener(new ChattingPanelQuickReplyFragment.OnQuickReplyStatementClickListener() {

                                @Override
                                public void onQuickReplyStatementClick(String content) {
                                    inputTextBox.append(content);
                                    Editable text = inputTextBox.getText();
                                    inputTextBox.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
                                    functionFragmentView.setVisibility(View.GONE);
                                    drawerContainer.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        break;
                    case "opt_pinned_4":
                        // Shows or hides the scroll zone according to the isDisabled flag the
                        // adapter reports for this item, and resets it to the first row each time.
                        operationBarScrollZone.setVisibility(isDisabled ? View.VISIBLE : View.GONE);
                        operationBarScrollZone.scrollToPosition(0);
                        break;
                }
            }
        });
        operationBar.setAdapter(operationAdapter1);
        // operator 2
        boolean isVideo = 3 == inquiryDetail.diagnoseStatus && Constants.IS_VIDEO_SERVICE(inquiryDetail.diagType);
        operationBarScrollZone.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        itemList2 = new ArrayList<>();
        // Ending the chat and refunding (below) start enabled only when status is 3.
        // updateDiagState later toggles both with the same rule.
        itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_end_chat, R.drawable.ic_end_inquire_disabled, "结束对话", false, isEnd));
        if (!CommonUtil.isTjzfy()) {
            itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_inquire_table, R.drawable.ic_inquire_table_disabled, "补填问诊单", false, true));
            itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_free_bag, R.drawable.ic_free_inquire_bag_disabled, "赠送提问", false, true));
        }
        itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_scale_table, R.drawable.ic_scale_table_disabled, "量表", false, true));
        itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_send_image, R.drawable.ic_image_upload_disabled, "图片", false, true));
        itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_follow_up, R.drawable.ic_followup_disabled, "随访计划", false, true));
        itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_refund, R.drawable.ic_refund_inquire_disabled, "退款", false, isEnd));
        itemList2.add(new ChattingDrawerBean(R.drawable.ic_im_drawer_patient_teach, R.drawable.ic_patient_material_disabled, "患教资料", false, true));
        itemList2.add(new ChattingDrawerBean(R.drawable.ic_patient_material_video, R.drawable.ic_patient_material_video_trans, "视频沟通", false, isVideo));
        // Handles the "opt_scrollable_" signs. Several items, such as follow-up, teaching material
        // and scales, open web pages keyed by patientId.
        operationAdapter2 = new IMOperationBarAdapter(true, itemList2, new IMOperationBarAdapter.OnDrawerItemClickListener() {
            @Override
            public void onDrawerItemClick(String sign, boolean isDisabled) {
                switch (sign) {
                    case "opt_scrollable_6":
                        Navigater.gotoYzWebActivity(getActivity(), "https://doctor.clinic.example/docfollow/follow_up_list?patientId=" + inquiryDetail.patientId);
                        break;
                    case "opt_scrollable_9":
                        Navigater.gotoVideo(getContext(), inquiryDetail);
                        break;
                    case "opt_scrollable_8":
                        // Teaching material needs the cached doctor info and both department ids
                        // above 0. If the info is missing, or either id is 0 or less, the tap does
                        // nothing.
                        if (Contants.docInfo == null) {
                            return;
                        }
                        long firstDepartmentId = Contants.docInfo.firstDepartmentId;
                        long secondDepartmentId = Contants.docInfo.secondDepartmentId;
                        if (firstDepartmentId > 0 && secondDepartmentId > 0) {
                            Navigater.gotoYzWebActivity(getActivity(), "https://doctor.clinic.example/docfollow/articlepage?firstDepartmentId=" + firstDepartmentId + "&secondDepartmentId=" + secondDepartmentId + "&patientId=" + inquiryDetail.patientId);
                        }
                        break;

                    case "opt_scrollable_5":
                        FragmentManager fragmentManager = getChildFragmentManager();
                        YZSelectImageUploadWayDialog imageUploadDialog = (YZSelectImageUploadWayDialog) fragmentManager.findFragmentByTag(YZSelectImageUploadWayDialog.class.getSimpleName());
                        // The upload-way dialog is reused when one is already attached under its
                        // class-name tag. A found instance keeps the listener it was created with.
                        if (imageUploadDialog == null) {
                            imageUploadDialog = YZSelectImageUploadWayDialog.newInstance(new YZSelectImageUploadWayDialog.ImageUploadWaySelectListener() {
                                @Override
                                public void onUploadFromGallerySelected() {
                                    // The gallery path uses the alerting request, so a denial
                                    // shows a toast asking for the storage permission. The camera
                                    // path below uses the silent variant and does nothing when
                                    // permission is denied.
                                    PermissionUtils.requestPermissionsWithoutAlert(getActivity(), new PermissionUtils.RequestPermissionsCallback() {
                                        @Override
                                        public void onAllPermissionsGranted() {
                                            new ImageSelectUtils(getActivity()).showGalleryActivity(ChattingDialogueFragment.this, true, 1013);
                                        }

                                        @Override
                                        public void onSomePermissionDenied() {
                                            ToastUtils.show(getActivity(), "请打开 存储 权限");
                                        }
                                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }

                                @Override
                                public void onUploadFromCameraSelected() {
                                    PermissionUtils.requestPermissionsWithoutAlertAndToast(getActivity(), new PermissionUtils.RequestPermissionsCallback() {
                                        @Override
                                        public void onAllPermissionsGranted() {
                                            openCamera();
                                        }

                                        @Override
                                        public void onSomePermissionDenied() {

                                        }
                                    }, new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"), new Pair<>(Manifest.permission.CAMERA, "相机"));
                                }
                            });
                        }
                        imageUploadDialog.show(fragmentManager, YZSelectImageUploadWayDialog.class.getSimpleName());
                        break;
                    case "opt_scrollable_3":
                        FragmentManager fragmentManager2 = getChildFragmentManager();
                        // The gift dialog is reused by tag like the upload dialog. The count
                        // chosen there is sent through processSendWelfareAction.
                        YZFreeInquireBagDialog freeInquireBagDialog = (YZFreeInquireBagDialog) fragmentManager2.findFragmentByTag(YZFreeInquireBagDialog.class.getSimpleName());
                        if (freeInquireBagDialog == null) {
                            freeInquireBagDialog = YZFreeInquireBagDialog.newInstance(new YZFreeInquireBagDialog.OnFreeCountSelectedListener() {
                                @Override
                                public void onFreeCountSelected(int counts) {
                                    processSendWelfareAction(counts);
                                }
                            });
                        }
                        freeInquireBagDialog.show(fragmentManager2, YZFreeInquireBagDialog.class.getSimpleName());
                        break;
                    case "opt_scrollable_4":
                        Navigater.gotoYzWebActivity(getActivity(), "https://doctor.clinic.example/docfollow/interrogationTableAndScale?pageType=scalePage&single=true&patientId=" + inquiryDetail.patientId);
                        break;
                    case "opt_scrollable_1":
                        // Ending and refunding check status 3 again at tap time rather than
                        // trusting the item's enabled flag, and show a toast when the status does
                        // not allow the action.
                        if (3 == inquiryDetail.diagnoseStatus) {
                            Navigater.finishInquire(ChattingDialogueFragment.this, inquiryDetail.diagId, 0, 1);
                        } else {
                            ToastUtil.show("不能结束问诊");
                        }
                        break;
                    case "opt_scrollable_7":
                        if (3 == inquiryDetail.diagnoseStatus) {
                            Navigater.refundInquire(ChattingDialogueFragment.this, inquiryDetail.diagId, 1);
                        } else {
                            ToastUtil.show("不能退款");
                        }
                        break;
                    case "opt_scrollable_2":
                        if (getActivity() != null) {
                            Navigater.gotoInquiryTableActivity(getActivity(), "im", inquiryDetail.patientId, inquiryDetail.doctorId);
                        }
                        break;
                }
            }
        });
        operationBarScrollZone.setAdapter(operationAdapter2);
    }

    /**
     * Fills the bottom panel's paged function grid with three actions: gallery, camera and quick
     * reply.
     */
    private void setupFunctionDrawerItems() {
        drawerItems = new LinkedList<>();
        drawerItems.add(new PagedGridItem(R.drawable.chatting_input_function_select_photos, "图片", new GridItemClickListener() {
            @Override
            public void onGridItemClick() {
                // The gallery item closes the drawer only after the storage permission is granted.
                // A denial leaves the drawer open and shows nothing.
                PermissionUtils.requestPermissionsWithoutAlertAndToast(getActivity(), new PermissionUtils.RequestPermissionsCallback() {
                    @Override
                    public void onAllPermissionsGranted() {
                        new ImageSelectUtils(getActivity()).showGalleryActivity(ChattingDialogueFragment.this, true, 1013);
                        bottomExtensionPanelView.closeFunctionDrawer();
                    }

                    @Override
                    public void onSomePermissionDenied() {

                    }
                }, new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"));
            }
        }));
        drawerItems.add(new PagedGridItem(R.drawable.chatting_input_function_photograph, "拍照", new GridItemClickListener() {
            @Override
            public void onGridItemClick() {
                PermissionUtils.requestPermissionsWithoutAlertAndToast(getActivity(), new PermissionUtils.RequestPermissionsCallback() {
                    @Override
                    public void onAllPermissionsGranted() {
                        openCamera();
                    }

                    @Override
                    public void onSomePermissionDenied() {

                    }
                }, new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"), new Pair<>(Manifest.permission.CAMERA, "相机"));
                // Unlike the gallery item, the camera item closes the drawer right after asking
                // for permissions, whatever the result.
                bottomExtensionPanelView.closeFunctionDrawer();
            }
        }));
        drawerItems.add(new PagedGridItem(R.drawable.chatting_input_function_quick_reply, "快捷回复", new GridItemClickListener() {
            @Override
            public void onGridItemClick() {
                bottomExtensionPanelView.onQuickReplyClicked();
            }
        }));
        bottomExtensionPanelView.setDrawerItems(drawerItems);
    }

    /**
     * Entry point for recording. The panel is told to proceed only when both storage and
     * record-audio permissions are granted. A denial does nothing.
     */
    public void requestCheckAudioAuth() {
        PermissionUtils.requestPermissionsWithoutAlertAndToast(getActivity(), new PermissionUtils.RequestPermissionsCallback() {
            @Override
            public void onAllPermissionsGranted() {
                bottomExtensionPanelView.onAudioPermissionSuccess();
            }

            @Override
            public void onSomePermissionDenied() {

            }
        }, new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"), new Pair<>(Manifest.permission.RECORD_AUDIO, "录音"));
    }

    /**
     * Creates the message list and audio recorder, wires their callbacks to the loading and
     * sending methods, then renders the status views and the one-time tip bar.
     */
    private void initViews(@NonNull View view) {
        uiUtilMessageList = new UIUtilMessageList(getActivity(), new PullToTopLoadListView.ChattingListCallback() {
            @Override
            public void onRefreshing() {
                TbChatMessages baseItem = uiUtilMessageList.getFirstMsgItem();
                // Pulling to refresh loads messages before the first shown item with isPull false.
                // If that sid has no more, loadHistoryChattingMessages moves back through the sid
                // list.
                loadHistoryChattingMessages(inquiryDetail.sid, baseItem, 0, false, false, false);
            }

            @Override
            public void onLoadingMore() {
                TbChatMessages baseItem = uiUtilMessageList.getLastItem();
                // Loading more anchors on the last item. isPull is true only when a last item
                // exists, so an empty list falls through to the refresh path.
                loadHistoryChattingMessages(inquiryDetail.sid, baseItem, 0, baseItem != null, false, false);
            }
        });
        uiUtilMessageList.initView2(view);
        uiUtilMessageList.initListViewAdapter(mTo, null, String.valueOf(inquiryDetail.diagId), inquiryDetail);
        uiUtilMessageList.setMaskImage(maskImageView);

        uiUtilAudioRecord = new UIUtilAudioRecord(getActivity(), new UIUtilAudioRecord.SendVoiceMessageProxy() {

            @Override
            public void sendVoiceMessage(final String path, final int duration) {
                // The recorder's callback is moved onto the main thread before it touches the
                // list. An empty path or a duration of 0 or less shows a toast instead of sending.
                chatMessageEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(path)) {
                            if (getContext() != null) {
                                ToastUtil.show("录制语音文件失败，请重试");
                            }
                            return;
                        }
                        if (duration <= 0) {
                            if (getContext() != null) {
                                ToastUtil.show("语音录制的事件太短了，请重新录制～");
                            }
                            return;
                        }
                        onSendVoiceMessage(path, duration);
                    }
                });
            }
        });
        uiUtilAudioRecord.initView(view);
        uiUtilAudioRecord.initSensorEvent(false);

        initBottomInputPanelView();

        // The note view's own action always gifts five questions and closes the note first.
        sendWelfareNoteView.setOnSendWelfareClickListener(new JDSendWelfareNoteView.OnSendWelfareActionClickListener() {
            @Override
            public void onSendWelfareActionClick(JDSendWelfareNoteView jdSendWelfareNoteView) {
                jdSendWelfareNoteView.dismiss();
                processSendWelfareAction(5);
            }
        });

        updateViews();

        // Called after updateViews, so the tips view is shown once the header and bars have been
        // drawn.
        topTipsView.show(0);

        renderLongClickTipBar();
    }

    View longClickTipBar;
    View longClickKnown;
    LinearLayout delpCover;
    ImageView ivRegCode;

    private void renderLongClickTipBar() {
        // The "seen" flag is stored per logged-in pin in the "long_click_cache" store, so each
        // account sees the tip until it taps the dismiss control once.
        final String spKey = "longClickTip_" + LoginSession.getPin();
        final JDLocalCache cache = new JDLocalCache(getActivity(), "long_click_cache");
        if (cache.getBoolean(spKey, false)) {
            longClickTipBar.setVisibility(View.GONE);
        } else {
            longClickTipBar.setVisibility(View.VISIBLE);
        }
        // Setting a listener makes the bar clickable, so taps on it are consumed here instead of
        // reaching views beneath it.
        longClickTipBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        longClickKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cache.putBoolean(spKey, true);
                longClickTipBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Receives messages that ChatMessageDelegate found missing from the list. Null or empty
     * batches are ignored before anything is posted.
     */
    private ChatMessageDelegate.OnFindLostChatMessageListener findLostChatMessageListener =
            new ChatMessageDelegate.OnFindLostChatMessageListener() {
        @Override
        public void onFindLostChatMessage(final List<TbChatMessages> chatMessages) {
            if (chatMessages == null || chatMessages.size() == 0) {
                return;
            }
            chatMessageEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    // addChatMessages returns how many messages it added. The list is sorted,
                    // redrawn and scrolled only when at least one new message arrived, and the sid
                    // is then marked read.
                    if (null == uiUtilMessageList || uiUtilMessageList.addChatMessages(chatMessages) <= 0) {
                        return;
                    }
                    uiUtilMessageList.sortChatMessage();
                    uiUtilMessageList.notifyDataSetChanged();
                    scrollToChattingListBottom();
                    ChattingDataManager.setMessageReadState(mTo, inquiryDetail.sid);
                }
            });
        }
    };

    /**
     * Starts the first history load with isFirstLoad true. That is the load whose result sets up
     * round tracking and refreshes the free-question count.
     */
    private void initData() {
        loadHistoryChattingMessages(inquiryDetail.sid, null, 0, false, false, true);
        // Registers contact records for both sides. The doctor's record carries only its uid,
        // while the patient's also carries a display name and a formatted avatar URL, so rows in
        // the list can show a name and image.
        TbContactInfo contactInfo = new TbContactInfo();
        contactInfo.uid = inquiryDetail.doctorPin;
        AppConfig.getInst().putContactInfo(contactInfo);

        contactInfo = new TbContactInfo();
        contactInfo.mShowName = inquiryDetail.patientName;
        contactInfo.uid = inquiryDetail.userPin;
        contactInfo.avatar = CoreCommonUtils.formatImgUrl(inquiryDetail.patient.avatar);
        AppConfig.getInst().putContactInfo(contactInfo);
    }


    private String photoPath;

    private void openCamera() {
        photoPath = TimLineCameraCacheFileUtil
                .CreateCameraPhotoPath();

        File cameraInputFile = FileUtils.makeFileExist(photoPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "com.jd.tfy.provider", cameraInputFile);
        } else {
            uri = Uri.fromFile(cameraInputFile);
        }
        UIHelper.invokeCameraWithFileUri(this, uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 for completion needs resultCode 1. Gallery (1013) and preview (1015) results
        // need data. The camera return (1014) needs RESULT_OK and relies on the photo file
        // existing.
        switch (requestCode) {
            case REQUEST_CODE_INQUIRE_COMPLETE:
                if (resultCode == 1) {
                    finishInquirySuccess();
                }
                break;
            case 1013:
            case 1015:
                if (null == data) {
                    return;
                }
                onImageSelect(data);
                break;
            case 1014:
                if (resultCode == Activity.RESULT_OK) {
                    cameraChatting();
                }
                break;
            case REQUEST_CODE_SEND_WELFARE:
                break;
        }
    }

    /**
     * Runs after the camera returns. It does nothing if the photo file was not written. Otherwise
     * it asks the media scanner to index the file, then opens the preview with request 1015, whose
     * result reaches onImageSelect.
     */
    private void cameraChatting() {
        File file = new File(photoPath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(photoPath));
            intent.setData(uri);
            getContext().sendBroadcast(intent);

            ImageSelectUtils selectUtils = new ImageSelectUtils(getActivity());
            ArrayList<String> pictures = new ArrayList<>();
            pictures.add(photoPath);
            selectUtils.showActivityImageSelect(
                    this, pictures, 1015);
        }
    }

    private void onImageSelect(@NonNull Intent data) {
        ArrayList<ImageSelectUtils.ImageInfo> selectImages = data.getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);
        if (null == selectImages || selectImages.isEmpty()) {
            return;
        }
        for (int i = 0; i < selectImages.size(); i++) {
            ImageSelectUtils.ImageInfo imageInfo = selectImages.get(i);
            // For image type 0 the local path is sent; for any other type, the thumbnail path is
            // sent.
            String picPath = imageInfo.getImageType() == 0 ? imageInfo.getLocalPath() : imageInfo.getThumbnailPath();
            // Stops at the first image without a path. Images earlier in the list have already
            // been sent, and later ones are skipped.
            if (TextUtils.isEmpty(picPath)) {
                if (getContext() != null) {
                    ToastUtil.show("无法读取您选择的照片，请重新选择");
                }
                return;
            }
            onSendImageMessage(imageInfo, picPath);
        }
    }

    /**
     * Gives the panel this fragment's own fragment manager and registers drawer and input-mode
     * listeners that take no action.
     */
    private void initBottomInputPanelView() {
        bottomExtensionPanelView.setFragmentManager(getFragmentManager());
        bottomExtensionPanelView.setFunctionDrawerStateChangedListener(new ChattingBottomPanel.OnFunctionDrawerStateChangedListener() {
            @Override
            public void onFunctionDrawerStateChanged(boolean isOpen) {

            }
        });

        bottomExtensionPanelView.setOnInputModeChangeListener(new ChattingBottomPanel.OnChattingInputModeChangeListener() {
            @Override
            public void onChattingInputModeChange(int inputMode) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the background flag here makes live messages get read receipts again, and the
        // whole sid is marked read on each return to the foreground.
        inBackgroundRunning = false;
        ChattingDataManager.setMessageReadState(mTo, inquiryDetail.sid);
    }

    @Override
    public void onResume() {
        // The sensor registration here and the unregistration in onPause form a pair, so the
        // recorder's sensor is active only while the fragment is resumed.
        uiUtilAudioRecord.registerSensorEvent();
        super.onResume();
    }

    @Override
    public void onPause() {
        uiUtilAudioRecord.unregisterSensorEvent();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, received messages are still added to the list but not marked read. The
        // event lets other screens clear this patient's unread badge.
        inBackgroundRunning = true;
        EventBus.getDefault().post(new ClearPatientUnreadEvent(inquiryDetail.sid));

    }

    @Override
    public void onDestroy() {
        // Set before anything else, so history callbacks still running return early instead of
        // updating the list being torn down.
        isDestroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Releases the IM client that onCreate registered for this sid and stops any running
        // countdown subscription.
        imCoreClient.destroy();
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }

    }

    /**
     * Redraws everything that depends on inquiryDetail's status and package count, and hides the
     * welfare note, registration code and reply-limit cover. It is called after every state
     * change.
     */
    private void updateViews() {
        // 更新问诊状态
        boolean isDiagFinish = InquiryConstants.isInquiryFinished(inquiryDetail.diagnoseStatus);
        updateDiagStatusIndicatorView(inquiryDetail.diagnoseStatus, isDiagFinish);
        updateBottomOperationBar(inquiryDetail.diagnoseStatus, isDiagFinish);
        sendWelfareNoteView.dismiss();
        llRegCode.setVisibility(View.GONE);
        delpCover.setVisibility(View.GONE);
        updateRemainFreeTimes(isDiagFinish);
    }

    /**
     * Copies packageNum into remainFreeWelfareTimes and shows the bar only for a count above 0.
     * The isFinished argument is not read here.
     */
    private void updateRemainFreeTimes(boolean isFinished) {
        updateRemainFreeWelfareTimes();
        isPackageBarShowing = remainFreeWelfareTimes > 0;
        remainWelfareTimesView.setVisibility(isPackageBarShowing ? View.VISIBLE : View.GONE);
        if (remainFreeWelfareTimes > 0) {
            String textTime;
            // Counts above 999 show as "999+". For example, 1500 is displayed as "999+" and 12 as
            // "12".
            if (remainFreeWelfareTimes <= 999) {
                textTime = String.valueOf(remainFreeWelfareTimes);
            } else {
                textTime = "999+";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(String.format(Locale.CHINA, "患者还有 %s 次追问机会", textTime));
            // The format text puts four characters and a space before the number, so the number
            // starts at index 5. For example, a count of 12 makes both spans cover [5, 7), the
            // enlarged, bold "12".
            final int textIndex = 5;
            builder.setSpan(new AbsoluteSizeSpan(16, true), textIndex, textIndex + textTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), textIndex, textIndex + textTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            remainWelfareTimesView.setText(builder);
        }
    }

    /**
     * Sets the status label, dot and color, then the round counter. A finished inquiry clears the
     * round and countdown text and stops the countdown.
     */
    private void updateDiagStatusIndicatorView(int diagStatus, boolean isDiagFinish) {
        if (isDiagFinish) {
            diagStateIndicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ddtl_circle_chatting_online), null, null, null);
            diagStateIndicatorView.setText("已完成");
            diagStateIndicatorView.setTextColor(Color.parseColor("#FF7D7D7D"));
            tvRoundCount.setText("");
            diagLeftTime.setText("");
            if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
                countDownSubscription.unsubscribe();
            }
        } else if (15 == diagStatus) {
            // Status 15 gets its own label. Among the remaining statuses, 1 shows the
            // waiting-for-consultation label and all others show the in-progress label.
            diagStateIndicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ddtl_circle_contact_online), null, null, null);
            diagStateIndicatorView.setText("已确认");
            diagStateIndicatorView.setTextColor(Color.parseColor("#FF89916B"));
        } else {
            diagStateIndicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ddtl_circle_contact_online), null, null, null);
            diagStateIndicatorView.setText(diagStatus == 1 ? "待接诊" : "进行中");
            diagStateIndicatorView.setTextColor(Color.parseColor("#FF89916B"));
        }


        // The round counter appears only for unfinished inquiries that have a round limit. For
        // example, replyLimitNumbers 10 and roundNum 3 give 10 - 3 + 1 = 8 rounds left. roundNum 0
        // would give 11, which is capped to 10.
        if (!isDiagFinish && inquiryDetail.roundNum != -1 && inquiryDetail.replyLimitNumbers > 0) {
            int restRound = inquiryDetail.replyLimitNumbers - inquiryDetail.roundNum + 1;
            if (restRound > inquiryDetail.replyLimitNumbers) {
                restRound = inquiryDetail.replyLimitNumbers;
            }
            String text = getContext().getResources().getString(R.string.curr_round_state, restRound, inquiryDetail.replyLimitNumbers);
            tvRoundCount.setText(text);
            diagLeftTime.setText("");
        }
    }

    /**
     * Countdown started in onCreate. onCreate, onDestroy and the finished branch of
     * updateDiagStatusIndicatorView each check that it exists and is still subscribed before
     * cancelling it.
     */
    private Subscription countDownSubscription;

    /**
     * Positions in sidList used while paging history. The bottom index moves forward on load-more
     * and the top index moves back on refresh. Both are -1 when sidList was never created.
     */
    private int currTopSidIndex = -1, currBottomSidIndex = -1;

    /**
     * The call-back button is always hidden. The finish button is hidden when the inquiry is
     * finished or in status 1.
     */
    private void updateBottomOperationBar(int diagStatus, boolean isDiagFinish) {
        diagCallBackView.setVisibility(View.GONE);
        updatePrescriptionBarState();

        finishDiagView.setVisibility(isDiagFinish || diagStatus == 1 ? View.GONE : View.VISIBLE);
    }

    private void updatePrescriptionBarState() {
        openPrescriptionView.setText("开具处方");
        openPrescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Runs on the UI thread through the activity, so it may be called from any thread, but it
     * needs the fragment to still be attached.
     */
    private void resetOpenPrescriptionText(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openPrescriptionView.setText(text);
                openPrescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        });
    }

    private void finishInquirySuccess() {
        // Sets status 5 locally without a server round trip. The round handler's diagPeriod 2
        // matches what initRoundData would pick for status 5.
        inquiryDetail.diagnoseStatus = 5;

        if (diagnoseRoundHandler != null) {
            diagnoseRoundHandler.diagPeriod = 2;
            diagnoseRoundHandler.removeRoundMsgAndNotify(uiUtilMessageList);
        }
        updateViews();
    }

    protected void onPatientDetailClicked(View view) {
        Navigater.gotoPatientInquiryHistoryDetail(view.getContext(), inquiryDetail);
    }

    protected void onChattingRecordClicked() {
        if (getActivity() != null && inquiryDetail != null) {
            Navigater.gotoYzWebActivity(getActivity(), "https://doctor.clinic.example/doctor/medicalRecords/" + inquiryDetail.patientId + "/list");
        }
    }

    protected void onEndDiagClicked() {
        Navigater.finishInquire(this, inquiryDetail.diagId, 0, 1);
    }

    protected void onOpenPrescriptionClicked() {
    }

    // the call-back button stays hidden (updateBottomOperationBar)
    protected void onDiagCallBackClicked() {
    }

    /**
     * Shows a dialog that cannot be cancelled; its single button only dismisses it.
     */
    private void pop24HourNotChatDialog() {
        new JDAlertDialog.Builder(getActivity())
                .setMessage("您24小时内未与患者沟通，请与患者沟通后再开具处方")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create().show();
    }

    private void processSendWelfareAction(int textCount) {
        // Gifts textCount free questions to the patient. The loading dialog opened in onStart is
        // closed either in onNext or in onErrorCompleted. A false response shows a retry toast.
        yzInquireRepository.sendRightPackage(inquiryDetail.patientId, textCount).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            Dialog dialog;

            @Override
            public void onStart() {
                dialog = LoadingDialogUtil.createLoadingDialog(getActivity(), null);
            }

            @Override
            public void onNext(Boolean response) {
                LoadingDialogUtil.close(dialog);
                if (response == false) {
                    ToastUtil.show("发送免费问诊包失败，请重试");
                }
            }

            @Override
            public void onErrorCompleted() {
                LoadingDialogUtil.close(dialog);
            }
        });
    }

    //查询最新问诊状态并刷新轮次与界面
    private void updateDiagState(final long mid, final String lastReplyRole) {
        // Fetches the latest reply state for message mid. It copies status, limitTime as roundNum
        // and rightPackage as packageNum into inquiryDetail, re-enables or disables the end and
        // refund items for status 3, rebuilds round tracking and redraws.
        managerSubscription(yzDiagRepository.doctorReplayRequest(String.valueOf(mid), inquiryDetail.patientId).subscribe(new DefaultErrorHandlerSubscriber<DoctorReplyResponse>() {
            @Override
            public void onNext(DoctorReplyResponse s) {

                if (s != null) {
                    inquiryDetail.diagnoseStatus = s.diagnoseStatus;
                    inquiryDetail.roundNum = s.limitTime;
                    inquiryDetail.packageNum = s.rightPackage;
                    //处理是否可结束
                    boolean isCanFinish = 3 == inquiryDetail.diagnoseStatus;
                    operationAdapter2.updateItemEnabled(R.drawable.ic_im_drawer_end_chat, isCanFinish);
                    operationAdapter2.updateItemEnabled(R.drawable.ic_im_drawer_refund, isCanFinish);
                }
                // Called even when the response is null, and always with isFirstLoad true, so
                // round tracking is rebuilt from whatever inquiryDetail already holds.
                initRoundData(uiUtilMessageList, true, mid, lastReplyRole);

                updateRemainFreeWelfareTimes();
                updateViews();
            }

            @Override
            public void onErrorCompleted() {
            }
        }));
    }

    /**
     * Copies the package count so that updateRemainFreeTimes and the round listener read the same
     * value.
     */
    private void updateRemainFreeWelfareTimes() {
        remainFreeWelfareTimes = inquiryDetail.packageNum;
    }

    protected void onSendMessageButtonClick(View view) {
        String contentText = inputTextBox.getText().toString();

        // Input that is empty or contains only whitespace is ignored. Otherwise the trimmed text
        // is sent, shown at once in the list, and the box is cleared.
        if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(contentText.trim())) {
            return;
        }
        BaseMessage msg = ChattingDataManager.sendTextMessage(contentText.trim(), mTo, inquiryDetail.sid, "POP10331302", inquiryDetail, "");
        uiUtilMessageList.addChatMessage(msg);
        scrollToChattingListBottom();
        // 发送消息结束后清空输入框

        inputTextBox.setText(null);
        JDStatisticsEngine.trackClickEvent(view.getContext(), "JDDoctor_1555481666680|1", "IM页");

    }

    /**
     * Records the path in photoPath, shows a placeholder row, then uploads. Only after a
     * successful upload is the message itself sent over the TCP service. An upload error marks the
     * row failed and sends nothing.
     */
    protected void onSendImageMessage(@NonNull ImageSelectUtils.ImageInfo imageInfo, @NonNull String currentPhotoPath) {
        this.photoPath = currentPhotoPath;
        final TcpUpMessageChat msg = ChattingDataManager.createImageMessage(imageInfo, mTo, inquiryDetail.sid, "POP10331302", inquiryDetail);
        uiUtilMessageList.getAdapter().addChatMsg(msg);
        uiUtilMessageList.updateChatMessageAttachmentState(msg.id, 2, 8);

        ChattingDataManager.uploadImageMessage(msg, currentPhotoPath, new UIProgressRequestListener() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

            }
        }).subscribe(new Subscriber<TcpUpMessageChat>() {
            @Override
            public void onError(Throwable e) {
                uiUtilMessageList.updateChatMessageState(msg.id, 0, 4);
            }

            @Override
            public void onNext(TcpUpMessageChat message) {
                if (message != null) {
                    ServiceManager.getInstance().sendChatMessage(msg);
                    // Marks the attachment state and sets the row's image URL from the body of the
                    // same msg object that was sent, using the id the upload returned.
                    uiUtilMessageList.updateChatMessageAttachmentState(message.id, 2, 5);
                    uiUtilMessageList.getAdapter().updateImageUrl(message.id, ((TcpUpMessageChat.Body) msg.mBody).url);
                }
            }

            @Override
            public void onCompleted() {

            }
        });

        // The scroll is posted rather than run inline, so it happens after the placeholder row has
        // been added.
        chatMessageEventHandler.post(new Runnable() {
            @Override
            public void run() {
                scrollToChattingListBottom();
            }
        });
    }

    /**
     * Works the same way as onSendImageMessage: a placeholder row first, then the upload, and the
     * TCP send only after the upload succeeds. The row is updated through the same updateImageUrl
     * call with the body's URL.
     */
    private void onSendVoiceMessage(@NonNull String path, long duration) {
        final TcpUpMessageChat msg = ChattingDataManager.createVoiceMessage(path, duration, mTo, inquiryDetail.sid, "POP10331302", inquiryDetail);
        uiUtilMessageList.getAdapter().addChatMsg(msg);
        uiUtilMessageList.updateChatMessageAttachmentState(msg.id, 2, 8);
        ChattingDataManager.uploadVoiceMessage(msg, path, new UIProgressRequestListener() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

            }
        }).subscribe(new Subscriber<TcpUpMessageChat>() {
            @Override
            public void onError(Throwable e) {

                uiUtilMessageList.updateChatMessageState(msg.id, 0, 4);
            }

            @Override
            public void onNext(TcpUpMessageChat message) {
                if (message != null) {
                    ServiceManager.getInstance().sendChatMessage(msg);
                    uiUtilMessageList.updateChatMessageAttachmentState(message.id, 2, 5);
                    uiUtilMessageList.getAdapter().updateImageUrl(message.id, ((TcpUpMessageChat.Body) msg.mBody).url);
                }
            }

            @Override
            public void onCompleted() {

            }
        });

        chatMessageEventHandler.post(new Runnable() {
            @Override
            public void run() {
                scrollToChattingListBottom();
            }
        });

    }

    //加载会话历史消息，本会话无更多消息时按sid列表继续加载
    private void loadHistoryChattingMessages(@NonNull String sid, final TbChatMessages baseItem, final int autoId, final boolean isPull, final boolean isEntMessage, final boolean isFirstLoad) {
        // Loads one page for sid, older or newer than baseItem (direction 1 when pulling, 2
        // otherwise). Empty pages move through sidList, and some non-empty pages update round and
        // reply state. onCompleted runs the lost-message check only for loads without an anchor,
        // that is, the first load of a sid.
        ChattingDataManager.loadHistoryChatMessages(mTo, sid, baseItem, isPull ? 1 : 2, autoId).subscribe(new
                                                                                                                                   Subscriber<List<TbChatMessages>>() {
                                                                                                                       @Override
                                                                                                                       public void onCompleted() {
                                                                                                                           if (baseItem == null) {
                                                                                                                               chatMessageDelegate.checkLostChatMessage();
                                                                                                                           }
                                                                                                                       }

                                                                                                                       @Override
                                                                                                                       public void onError(Throwable e) {
                                                                                                                           // Unwraps one level of cause so the toast shows the
                                                                                                                           // underlying message. It then ends whichever loading
                                                                                                                           // state this request started.
                                                                                                                           if (e.getCause() != null) {
                                                                                                                               e = e.getCause();
                                                                                                                           }
                                                                                                                           Log.e("Tod", "loadHistoryChattingMessages Error : ", e);
                                                                                                                           if (getContext() != null) {
                                                                                                                               ToastUtil.show(String.format(Locale.CHINA, "加载数据失败(%s)，请稍后重试", e.getMessage()));
                                                                                                                           }

                                                                                                                           uiUtilMessageList.resetPullToRefreshState();
                                                                                                                           if (isPull) {
                                                                                                                               uiUtilMessageList.onLoadMoreComplete();
                                                                                                                           } else {
                                                                                                                               uiUtilMessageList.onRefreshComplete();
                                                                                                                           }
                                                                                                                       }

                                                                                                                       @Override
                                                                                                                       public void onNext(List<TbChatMessages> chatMessages) {
                                                                                                                           if (isDestroyed) {
                                                                                                                               return;
                                                                                                                           }
                                                                                                                           if (chatMessages != null && chatMessages.size() > 0) {
                                                                                                                               // Takes the role from the first message in the page
                                                                                                                               // sent by the doctor ("d") or by the patient ("p").
                                                                                                                               // Messages from anyone else are skipped, and if none
                                                                                                                               // match, the previous role stays.
                                                                                                                               for (TbChatMessages chatMessages1 : chatMessages) {
                                                                                                                                   if (chatMessages1.from2.equals(inquiryDetail.doctorPin)) {
                                                                                                                                       mLastReplyRole = "d";
                                                                                                                                       break;
                                                                                                                                   } else if (chatMessages1.from2.equals(inquiryDetail.userPin)) {
                                                                                                                                       mLastReplyRole = "p";
                                                                                                                                       break;
                                                                                                                                   }
                                                                                                                               }
                                                                                                                               final int newItems = uiUtilMessageList.addChatMessages(chatMessages);
                                                                                                                               // Round data is built from the page's first message
                                                                                                                               // mid. Only the first load passes true, and later
                                                                                                                               // pages clear the round handler.
                                                                                                                               initRoundData(uiUtilMessageList, isFirstLoad, chatMessages.get(0).mid, mLastReplyRole);
                                                                                                                               //只有在第一次加载完成后，刷新免费追问次数
                                                                                                                               if (isFirstLoad && diagnoseRoundHandler != null) {
                                                                                                                                   // The free-question count and views are refreshed
                                                                                                                                   // only on the first load, and only when
                                                                                                                                   // initRoundData produced a handler, that is, when
                                                                                                                                   // roundNum is not -1.
                                                                                                                                   updateRemainFreeWelfareTimes();
                                                                                                                                   updateViews();
                                                                                                                               }

                                                                                                                               if (newItems > 0) {
                                                                                                                                   uiUtilMessageList.sortChatMessage();
                                                                                                                                   uiUtilMessageList.notifyDataSetChanged();
                                                                                                                               }
                                                                                                                               // Any message in the page whose template id starts
                                                                                                                               // with "001004" shows the transfer dialog once for
                                                                                                                               // the whole page.
                                                                                                                               for (TbChatMessages messages : chatMessages) {
                                                                                                                                   if (!TextUtils.isEmpty(messages.templateId)) {
                                                                                                                                       if (messages.templateId.startsWith("001004")) {
                                                                                                                                           popTransferConfirmedDialog();
                                                                                                                                           break;
                                                                                                                                       }
                                                                                                                                   }
                                                                                                                               }

                                                                                                                               // Finds the first user-visible text, image or voice
                                                                                                                               // message in the page, skipping system-rendered
                                                                                                                               // ones, and stores its server time for its sid in
                                                                                                                               // ChattingCacheUtil. The datetime is parsed as
                                                                                                                               // "yyyy-MM-dd HH:mm:ss".
                                                                                                                               for (TbChatMessages chatMessages1 : chatMessages) {
                                                                                                                                   if (!"sys".equals(chatMessages1.render)) {
                                                                                                                                       if ("text".equals(chatMessages1.type) || "image".equals(chatMessages1.type) || "voice".equals(chatMessages1.type)) {
                                                                                                                                           long serverTime = DateTimeUtils.strToDate(chatMessages1.datetime, "yyyy-MM-dd HH:mm:ss").getTime();
                                                                                                                                           ChattingCacheUtil.getInstance().updateCache(getActivity(), chatMessages1.sid, serverTime);
                                                                                                                                           break;
                                                                                                                                       }
                                                                                                                                   }
                                                                                                                               }
                                                                                                                           } else {
                                                                                                                               // An empty page while loading more moves on to the
                                                                                                                               // next sid, if one exists, and restarts with no
                                                                                                                               // anchor. For example, with sids [a, b] and index 0,
                                                                                                                               // it loads b from its start.
                                                                                                                               if (isPull) {
                                                                                                                                   if (sidList != null && currBottomSidIndex < sidList.size() - 1) {
                                                                                                                                       currBottomSidIndex++;
                                                                                                                                       String sid = sidList.get(currBottomSidIndex);
                                                                                                                                       loadHistoryChattingMessages(sid, null, autoId, isPull, isEntMessage, isFirstLoad);
                                                                                                                                       return;
                                                                                                                                   }
                                                                                                                               } else {
                                                                                                                                   // An empty page while refreshing moves back to the
                                                                                                                                   // previous sid. With the single-entry list that
                                                                                                                                   // onCreate builds, neither branch applies, so the
                                                                                                                                   // "no more data" toast shows.
                                                                                                                                   if (currTopSidIndex > 0) {
                                                                                                                                       currTopSidIndex--;
                                                                                                                                       String sid = sidList.get(currTopSidIndex);
                                                                                                                                       loadHistoryChattingMessages(sid, null, autoId, isPull, isEntMessage, isFirstLoad);
                                                                                                                                       return;
                                                                                                                                   }
                                                                                                                               }
                                                                                                                               if (getContext() != null) {
                                                                                                                                   ToastUtil.show("没有更多数据了～");
                                                                                                                               }
                                                                                                                           }
                                                                                                                           uiUtilMessageList.resetPullToRefreshState();
                                                                                                                           // The first load and load-more finish as load-more;
                                                                                                                           // refresh finishes as refresh. When the paging
                                                                                                                           // branches above move to another sid, they return
                                                                                                                           // before this point.
                                                                                                                           if (isFirstLoad || isPull) {
                                                                                                                               uiUtilMessageList.onLoadMoreComplete();
                                                                                                                           } else {
                                                                                                                               uiUtilMessageList.onRefreshComplete();
                                                                                                                           }
                                                                                                                       }
                                                                                                                   }
        );
    }

    /**
     * Present only while round limits apply. Each non-first load and each inquiry with roundNum -1
     * set it to null, so every use checks for null first.
     */
    @Nullable
    private DiagnoseRoundHandler diagnoseRoundHandler;

    private void initRoundData(UIUtilMessageList messageList, boolean isFirstLoad, long messageMid, String messageRole) {
        // Only a first load (the initial history page or updateDiagState) builds round data. Any
        // other call drops the handler.
        if (!isFirstLoad) {
            diagnoseRoundHandler = null;
            return;
        }

        if (inquiryDetail == null) {
            diagnoseRoundHandler = null;
            return;
        }

        // The handler is created once and then re-initialized on each qualifying call, so its
        // listener is registered only once.
        if (inquiryDetail.roundNum != -1) {
            if (diagnoseRoundHandler == null) {
                diagnoseRoundHandler = new DiagnoseRoundHandler();
                diagnoseRoundHandler.setOnDiagnoseRoundListener(new DiagnoseRoundHandler.OnDiagnoseRoundListener() {
                    @Override
                    public void onOneRounds(int restTime) {
                        // On each round the handler reports, the package count is re-read only if
                        // the inquiry is finished, and the free-question bar is redrawn.
                        if (InquiryConstants.isInquiryFinished(inquiryDetail.diagnoseStatus)) {
                            updateRemainFreeWelfareTimes();
                        }
                        updateRemainFreeTimes(true);
                    }

                    @Override
                    public void onNoTimes() {
                    }
                });
            }
            TimeLimitRestInfo restInfo = new TimeLimitRestInfo();
            // Period 2 is used for status 5, and period 1 for every other status.
            restInfo.diagPeriod = inquiryDetail.diagnoseStatus == 5 ? 2 : 1;
            restInfo.lastMid = messageMid;
            restInfo.lastReplyRole = messageRole;
            // The -1 branch cannot be reached here because the outer check already excludes it.
            // roundNum is the current round, so the rounds left are counted as the round label does.
            restInfo.restTime = inquiryDetail.roundNum == -1 ? 0 : inquiryDetail.replyLimitNumbers - inquiryDetail.roundNum + 1;
            // Total rounds come straight from replyLimitNumbers. The rest count is not capped here
            // the way the round label caps it, so roundNum 0 with a limit of 10 gives restTime 11.
            restInfo.totalTime = inquiryDetail.replyLimitNumbers;
            diagnoseRoundHandler.init(messageList, restInfo);
        } else {
            diagnoseRoundHandler = null;
        }

    }

    /**
     * Last message role, "d" for doctor and "p" for patient. It is set by history loads and live
     * events and sent with each state query.
     */
    private String mLastReplyRole;

    /**
     * Orders messages by datetime text, then rawMid, mid and id. With datetimes in the zero-padded
     * "yyyy-MM-dd HH:mm:ss" form parsed elsewhere in this class, string order is time order.
     */
    public class ChatMsgComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            TbChatMessages l = (TbChatMessages) lhs;
            TbChatMessages r = (TbChatMessages) rhs;

            long cmp = l.datetime.compareTo(r.datetime);
            if (0 == cmp) {
                // Ties on time fall back to rawMid, then mid, then the local id, so two messages
                // in the same second still get a fixed order.
                cmp = l.rawMid - r.rawMid;
                if (0 == cmp) {
                    cmp = l.mid - r.mid;
                    if (0 == cmp) {
                        cmp = (int) (l.id - r.id);
                    }
                }
            }

            return (int) cmp;
        }
    }

    /**
     * Shared instance used by checkTbChatMessages to sort in place.
     */
    public ChatMsgComparator mChatMsgComparator = new ChatMsgComparator();

    /**
     * Returns false at once for finished inquiries. Otherwise it sorts the list in place and
     * returns whether the most recent reply-options message is still unanswered, showing the
     * options dialog when it is.
     */
    private boolean checkTbChatMessages(List<TbChatMessages> chatMessages) {
        if (InquiryConstants.isInquiryFinished(inquiryDetail.diagnoseStatus)) {
            return false;
        }
        Collections.sort(chatMessages, mChatMsgComparator);
        boolean isNeedReply = false;
        DoctorReplyBean doctorReplyBean = null;
        for (int i = 0; i < chatMessages.size(); i++) {
            TbChatMessages chatMessage = chatMessages.get(i);

            // Each message with reply options replaces the current options and sets the need-reply
            // flag. Only the latest options count.
            if (!TextUtils.isEmpty(chatMessage.doctorReplyList)) {
                doctorReplyBean = JsonUtils.getInstance().fromJson(chatMessage.doctorReplyList, DoctorReplyBean.class);
                isNeedReply = true;
            }

            // A later text message for which CoreCommonUtils.isRightMsg is true answers the
            // options if its content is one of the option values. For example, options {"yes",
            // "no"} followed by such a message "yes" clear the flag, and no dialog is shown.
            if (isNeedReply && doctorReplyBean != null && "text".equals(chatMessage.type) && CoreCommonUtils.isRightMsg(chatMessage)) {
                // 医生主动回复，推算此消息已回复
                if (doctorReplyBean.value.contains(chatMessage.content)) {
                    isNeedReply = false;
                }
            }
        }
        if (isNeedReply) {
            showReplyDialog(doctorReplyBean, true);
        }

        return isNeedReply;
    }

    /**
     * Called for live messages while in the foreground. Any message carrying reply options opens
     * the options dialog.
     */
    private void checkReceivedMessage(TbChatMessages message) {
        if (!TextUtils.isEmpty(message.doctorReplyList)) {
            showReplyDialog(JsonUtils.getInstance().fromJson(message.doctorReplyList, DoctorReplyBean.class), true);
        }
    }

    /**
     * Single options dialog, reused so that repeated prompts update one dialog instead of stacking
     * new ones.
     */
    private JDSelectDialog selectDialog;

    /**
     * Runs on the UI thread because callers may be on IM callback threads. The first call builds
     * the dialog; later calls only update its cancelable flags and items before showing it.
     */
    private void showReplyDialog(final DoctorReplyBean doctorReplyBean, final boolean isCancelable) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectDialog == null) {
                    selectDialog = new JDSelectDialog(getActivity()).builder()
                            .shouldShowCancel(false)
                            .setCancelable(isCancelable)
                            .setCanceledOnTouchOutside(isCancelable)
                            .setItems(doctorReplyBean.value, doctorReplyBean.key)
                            .setOnItemClickListener(new JDSelectDialog.OnItemClickListener() {
                                @Override
                                public void onClick(String content, String replyKey) {
                                    onItemSelected(content, replyKey);
                                }
                            });
                } else {
                    selectDialog.setCancelable(isCancelable)
                            .setCanceledOnTouchOutside(isCancelable);
                    selectDialog.setItems(doctorReplyBean.value, doctorReplyBean.key);
                }
                selectDialog.show();
            }
        });

    }

    /**
     * Sends the chosen option text together with its replyKey, unlike typed messages, which pass
     * an empty key.
     */
    private void onItemSelected(String content, String replyKey) {
        BaseMessage msg = ChattingDataManager.sendTextMessage(content, mTo, inquiryDetail.sid, "POP10331302", inquiryDetail, replyKey);
        uiUtilMessageList.addChatMessage(msg);
        scrollToChattingListBottom();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its only button closes the hosting
     * activity.
     */
    private void popTransferConfirmedDialog() {
        new JDAlertDialog.Builder(getActivity())
                .setMessage("患者已转诊")
                .setCancelable(false)
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getActivity().finish();
                    }
                })
                .create().show();

    }

    private void scrollToChattingListBottom() {
        // The scroll waits 200 ms and is done through onLoadMoreComplete, the same call that ends
        // a load-more.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uiUtilMessageList.onLoadMoreComplete();
            }
        }, 200);
    }

    private void scrollToPosotion(int position) {
        uiUtilMessageList.smoothScrollToPosition(position);
    }


    /**
     * Every live event funnels through here into a server state query.
     */
    private void checkInquiryStateChange(final long messageMid, final String messageRole) {
        updateDiagState(messageMid, messageRole);
    }

    /**
     * Ordered sids whose history can be paged. onCreate builds it with only the current sid.
     */
    private List<String> sidList;
    /**
     * Live IM callbacks for this inquiry's sid. They add messages, keep the last-reply role and
     * time cache current, and trigger a status query after each received message or state update.
     */
    private IMCoreClient.OnChatMessageEventListener chatEventListener = new IMCoreClient.OnChatMessageEventListener() {
        @Override
        public void onReceiveChatMessage(@NonNull TbChatMessages msg) {
            // A transfer template ends handling at once: the message is not added, and no read
            // receipt or status query follows.
            if (!TextUtils.isEmpty(msg.templateId)) {
                if (msg.templateId.startsWith("001004")) {
                    popTransferConfirmedDialog();
                    return;
                }
            }

            // Only user-visible text, image and voice messages update the time cache and mark the
            // patient as the last to reply. System-rendered messages and other types leave the
            // role unchanged.
            if (!"sys".equals(msg.render) && ("text".equals(msg.type) || "image".equals(msg.type) || "voice".equals(msg.type))) {
                long serverTime = DateTimeUtils.strToDate(msg.datetime, "yyyy-MM-dd HH:mm:ss").getTime();
                ChattingCacheUtil.getInstance().updateCache(getActivity(), msg.sid, serverTime);
                mLastReplyRole = "p";
            }
            uiUtilMessageList.addChatMessage(msg);
            scrollToChattingListBottom();

            // A "template2" message with template id "00010002" clears the stored prescription
            // draft for this patient.
            if ("template2".equals(msg.type) && "00010002".equals(msg.templateId)) {
                new RxDraftCache(getActivity()).cleanRxDraft(inquiryDetail.patientId);
            }

            // Read receipts and reply-option checks happen only while the fragment is in the
            // foreground.
            if (!inBackgroundRunning) {
                ChattingDataManager.sendMessageReadNotify(msg.rawMid, mTo, inquiryDetail.sid);
                checkReceivedMessage(msg);
            }
            // Mid 0 is passed here, while onUpdateChatMessageState passes the real mid of the
            // updated message.
            checkInquiryStateChange(0, mLastReplyRole);

            // Patient messages count toward rounds only when the handler exists and accepts the
            // message as effective.
            if (diagnoseRoundHandler != null && diagnoseRoundHandler.isEffectMsg(msg)) {
                diagnoseRoundHandler.onPatientMsg(uiUtilMessageList);
            }

            // Template id "00010055" opens the video screen for this inquiry.
            if (!TextUtils.isEmpty(msg.templateId)) {
                if (TextUtils.equals(msg.templateId, "00010055")) {
                    Navigater.gotoVideo(getContext(), inquiryDetail);
                }
            }
        }

        @Override
        public void onSendChatMessage(@NonNull BaseMessage msg) {
            // Only "ack" messages update the time cache, keyed by this inquiry's sid, and count as
            // a doctor reply for round tracking.
            if ("ack".equals(msg.type)) {
                long serverTime = DateTimeUtils.strToDate(msg.datetime, "yyyy-MM-dd HH:mm:ss").getTime();
                ChattingCacheUtil.getInstance().updateCache(getActivity(), inquiryDetail.sid, serverTime);

                if (diagnoseRoundHandler != null) {
                    {
                        diagnoseRoundHandler.onDoctorMsg(uiUtilMessageList);
                    }
                }
            }
        }

        @Override
        public void onUpdateChatMessageState(@NonNull String sid, long mid, int state) {
            // A state change on one of our messages marks the doctor as the last to reply and
            // queries the status with that message's mid.
            uiUtilMessageList.updateChatMessageState(sid, mid, state);
            mLastReplyRole = "d";
            checkInquiryStateChange(mid, mLastReplyRole);
            // State 12 shows the revoke time-limit toast instead of scrolling. Every other state
            // scrolls to the bottom.
            if (12 == state) {
                ToastUtil.show("超过两分钟不能撤回");
            } else {
                scrollToChattingListBottom();
            }
        }
    };

    TextView chattingRecord;


    /**
     * Runs on the main thread through EventBus's onEventMainThread convention. A forced revoke
     * cancels the prescription by rx_id when the id contains only digits; a normal revoke sends a
     * message revoke for this inquiry.
     */
    public void onEventMainThread(ChattingRevokeEvent event) {
        if (event != null && event.msg != null) {
            if (event.forceRevoke) {
                //校验rxId,如果是纯数字则表示是有效rxId
                if (TextUtils.isDigitsOnly(event.msg.rx_id)) {
                    yzOpenRxRepository.cancelRxByRxId(event.msg.rx_id).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                        @Override
                        public void onErrorCompleted() {

                        }

                        @Override
                        public void onNext(Boolean b) {

                        }
                    });
                }
            } else {
                ChattingDataManager.revokeMessage(event.msg, inquiryDetail);
            }
        }
    }

    /**
     * Re-edit after a revoke appends the revoked text to whatever is already typed instead of
     * replacing it.
     */
    public void onEventMainThread(RevokeReEditEvent event) {
        if (event != null && !TextUtils.isEmpty(event.smileyMsg)) {
            inputTextBox.append(event.smileyMsg);
        }
    }

    /**
     * Adapters and item lists for the two operation grids, created in initOperationBar.
     * operationAdapter2 is updated later by updateDiagState.
     */
    IMOperationBarAdapter operationAdapter1;
    IMOperationBarAdapter operationAdapter2;
    List<ChattingDrawerBean> itemList1;
    List<ChattingDrawerBean> itemList2;

    private void queryComponentConfig() {
    }

}
