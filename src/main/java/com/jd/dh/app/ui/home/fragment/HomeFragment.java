/*
 * Builds the doctor's home screen: a profile header, count tiles, a banner carousel and a grid of
 * up to eight function shortcuts. A full refresh runs through refreshData, which zips three
 * docRepository requests and passes the result to refreshDoctorInfo, refreshDiagNum and
 * refreshBanner. It runs when the fragment becomes visible and when the error view's retry is
 * tapped. Separately, a self-rescheduling task polls only the count tiles every five seconds while
 * the fragment is resumed and not hidden. The isFirst flag, shared by both refresh callbacks and
 * the retry listener, decides whether the loading dialog and full-screen error view appear. Tile
 * and shortcut taps either open screens through Navigater or post a SwitchEvent on the default
 * EventBus.
 */
package com.jd.dh.app.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.dh.app.MainActivity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.BannerBean;
import com.jd.dh.app.api.Bean.HomeBean;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.api.home.HomeDiagNumEntity;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.yz.YZCommonRepository;
import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.data.InquiryDataManager;
import com.jd.dh.app.ui.BaseAppCompatActivity;
import com.jd.dh.app.ui.BaseDoctorFragment;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.app.utils.ObjectWrapper3;
import com.jd.dh.app.utils.RxHelper;
import com.jd.dh.app.utils.eventBus.EventUpdateAPP;
import com.jd.dh.app.utils.eventBus.SwitchEvent;
import com.jd.dh.app.versionUpdate.CheckVersionImp;
import com.jd.dh.app.versionUpdate.CheckVersionInterface;
import com.jd.dh.app.widgets.Banner;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.base.widget.EmptyInfoView;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jd.cdyjy.inquire.ui.BaseHelpInterface;
import jd.cdyjy.inquire.ui.BaseHelper;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func3;

// 首页视图
public class HomeFragment extends BaseDoctorFragment implements BaseHelpInterface, CheckVersionInterface {

    /**
     * Only checkAndUpdate uses this, handing it to the version check.
     */
    CommonRepository commonRepository = new CommonRepository();
    // set by HomeFragment_MembersInjector
    CertifyRepository certifyRepository;
    MessageRepository messageRepository;

    /**
     * Hidden and swapped with emptyView when the first load fails, and shown again on any
     * successful full refresh.
     */
    View svContent;// 滚动内容视图
    EmptyInfoView emptyView;

    SimpleDraweeView doctorLogoView;// 医生头像
    TextView doctorNameView;// 医生姓名
    TextView doctorTitleView;// 医生科室以及职称
    TextView prescriptionCountView;// 我的处方数
    TextView patientCountView;// 我的患者数
    TextView evaluationCountView;// 评价
    TextView visitCountView;// 问诊数量
    TextView replyCountView;// 待回复数量
    Banner banner;// banner

    /**
     * Container of both shortcut rows; hidden entirely when the server returns no icons to show.
     */
    View llFuncArea;
    View clFuncAreaRow0;
    View clFuncAreaRow1;

    /**
     * Supplies the three zipped requests of refreshData and the count request polled by
     * mRefreshHomeInfoTask.
     */
    YZDoctorRepository docRepository = new YZDoctorRepository();

    YZCommonRepository yzCommonRepository = new YZCommonRepository();

    /**
     * True until the first full refresh finishes, either way; while true, refreshData shows the
     * loading dialog and a failure replaces the content with emptyView. The retry listener sets it
     * back to true.
     */
    private boolean isFirst = true;

    /**
     * Created in onCreate with this fragment as its callback interface; stopped in onStop and
     * destroyed and nulled in onDestroy.
     */
    private BaseHelper mBaseHelper;

    /**
     * Delay in milliseconds between count polls: 5 * 1000 = 5000, so about five seconds after each
     * poll ends.
     */
    private static final int HOME_REFRESH_TIME_INTERVAL = 5 * 1000;

    /**
     * Non-null while a poll request is in flight. mRefreshHomeInfoTask checks it so a second start
     * does not open a parallel request, and both poll callbacks reset it to null.
     */
    private Subscription mHomeInfoSubscription;

    /**
     * Bound to the main looper, so re-posted poll tasks run on the UI thread.
     */
    private Handler mRefreshTaskHandler;

    /**
     * Tracks the in-flight zipped full refresh; refreshData will not start another while this is
     * not disposed.
     */
    private Subscription refreshSubscription;

    /**
     * Parallel to funcTextIds: index i of both arrays is the icon and label of shortcut slot i.
     * refreshBanner fills the slots in the order of the server's icon list.
     */
    private final int[] funcIconIds = new int[]{
            R.id.home_other_patient_iv, R.id.home_other_visit_iv, R.id.home_other_prescription_iv, R.id.home_other_follow_iv,
            R.id.home_other_edit_iv, R.id.home_other_stop_iv, R.id.home_other_remote_iv, R.id.home_other_science_iv
    };

    private final int[] funcTextIds = new int[]{
            R.id.home_other_patient_tv, R.id.home_other_visit_tv, R.id.home_other_prescription_tv, R.id.home_other_follow_tv,
            R.id.home_other_edit_tv, R.id.home_other_stop_tv, R.id.home_other_remote_tv, R.id.home_other_science_tv
    };

    /**
     * Builds the helper and the main-thread handler before any view exists, because onResume and
     * the poll task use mRefreshTaskHandler. It also triggers the inquiry data load once for each
     * fragment creation.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseHelper = new BaseHelper(getActivity(), this, true);
        mRefreshTaskHandler = new Handler(Looper.getMainLooper());
        InquiryDataManager.loadInquiryDataList();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view this fragment updates later and wires the five count tiles to their
        // navigation methods.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        doctorLogoView = view.findViewById(R.id.home_doc_logo);
        doctorNameView = view.findViewById(R.id.home_doc_name);
        doctorTitleView = view.findViewById(R.id.home_doc_title);
        prescriptionCountView = view.findViewById(R.id.home_pre_count);
        patientCountView = view.findViewById(R.id.home_pat_count);
        evaluationCountView = view.findViewById(R.id.home_eva_count);
        visitCountView = view.findViewById(R.id.home_visit_count);
        replyCountView = view.findViewById(R.id.home_reply_count);

        banner = view.findViewById(R.id.home_banner);

        llFuncArea = view.findViewById(R.id.llFuncArea);
        clFuncAreaRow0 = view.findViewById(R.id.clHomeFuncRow0);
        clFuncAreaRow1 = view.findViewById(R.id.clHomeFuncRow1);

        emptyView = view.findViewById(R.id.emptyView);
        svContent = view.findViewById(R.id.svContent);

        view.findViewById(R.id.homeRxLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPatientRxList();
            }
        });

        view.findViewById(R.id.homePatientLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPatientTab();
            }
        });

        view.findViewById(R.id.evaluationLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoEvaluation();
            }
        });

        view.findViewById(R.id.home_visit_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWaitVisit();
            }
        });

        view.findViewById(R.id.home_reply_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWaitReply();
            }
        });

        // Sticky registration also delivers the last posted sticky event to this subscriber right
        // away; onDestroy pairs it with unregister.
        EventBus.getDefault().registerSticky(this);

        emptyView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting isFirst makes the retry show the loading dialog again, and lets a
                // second failure show the error view again.
                isFirst = true;
                refreshData();
            }
        });

        return view;
    }

    /**
     * Banner taps open only absolute http: or https: URLs in the in-app web screen. Empty URLs and
     * any other scheme are ignored, as are taps during a fast double click or after detachment.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner.setIndicatorImg(R.drawable.home_banner_indicator);
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onItemClick(Banner.BannerModel data, int position) {
                if (!KeyBoardUtils.isFastDoubleClick() && getActivity() != null && data != null) {
                    String url = data.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        Navigater.gotoYzWebActivity(getActivity(), data.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Polling follows the resumed state: it starts here at once and is cancelled in onPause, so no
     * count request stays pending while the screen is in the background.
     */
    @Override public void onResume() {
        super.onResume();
        scheduleRefreshHomeInfo();
    }

    @Override public void onPause() {
        super.onPause();
        clearScheduleRefreshTask();
    }

    @Override public void onStop() {
        super.onStop();
        mBaseHelper.onStop();
    }

    /**
     * Unregisters from EventBus and releases the helper; the null check keeps a second call from
     * touching a released helper.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mBaseHelper != null) {
            mBaseHelper.destroy();
            mBaseHelper = null;
        }
    }

    /**
     * Fills the header from the entity, or blanks all three views on null. The title line joins
     * department and title with a spaced bar when both are present, e.g. "Cardiology" and "Chief"
     * give "Cardiology  |  Chief". If only one is present it is shown alone, and if neither is,
     * the line is empty.
     */
    private void updateDoctorInfo(DocInfoEntity info) {
        if (info != null) {
            doctorLogoView.setImageURI(info.img);

            String name = TextUtils.isEmpty(info.name) ? "" : info.name;
            doctorNameView.setText(name);

            String titleString = "";
            String title = Contants.mapDoctorTitle(info.titleId);
            if (!TextUtils.isEmpty(info.secondDepartmentName) && !TextUtils.isEmpty(title)) {
                titleString = String.format(Locale.CHINA, "%s  |  %s", info.secondDepartmentName, title);
                doctorTitleView.setText(titleString);
            } else {
                title = TextUtils.isEmpty(info.secondDepartmentName) ? title : info.secondDepartmentName;
                doctorTitleView.setText(TextUtils.isEmpty(title) ? "" : title);
            }
        } else {
            doctorLogoView.setImageURI("");
            doctorNameView.setText("");
            doctorTitleView.setText("");
        }
    }


    /**
     * Converts the response, publishes it in Contants.docInfo (null included), and for a non-null
     * entity formats practiceTimeStr only when practiceTimeLong is positive. It then stores the
     * entity under the current login pin before updating the header.
     */
    private void refreshDoctorInfo(DoctorBaseInfoResponse info) {
        DocInfoEntity docInfoEntity = DocInfoEntity.convert(info);
        Contants.docInfo = docInfoEntity;
        if (docInfoEntity != null) {
            if (docInfoEntity.practiceTimeLong > 0) {
                docInfoEntity.practiceTimeStr = DateTimeUtils.formatData(docInfoEntity.practiceTimeLong);
            }
            DoctorInfoManager.getInstance().setDoctorInfo(getContext(), LoginSession.getPin(), docInfoEntity);
        }
        updateDoctorInfo(docInfoEntity);
    }

    /**
     * A null entity leaves the tiles as they were. Otherwise the five tiles show the raw numbers,
     * and the host MainActivity receives waiting plus unread as its badge count, e.g. waitNum 3
     * and unReadNum 2 pass 5.
     */
    private void refreshDiagNum(HomeDiagNumEntity diagNum) {
        if (diagNum == null) {
            return;
        }
        prescriptionCountView.setText(String.valueOf(diagNum.rxNum));
        patientCountView.setText(String.valueOf(diagNum.patientNum));
        evaluationCountView.setText(String.valueOf(diagNum.evaluateNum));
        visitCountView.setText(String.valueOf(diagNum.waitNum));
        replyCountView.setText(String.valueOf(diagNum.unReadNum));

        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).updateUnRead(diagNum.waitNum + diagNum.unReadNum);
        }
    }

    /**
     * Each time the base fragment reports visibility, a full refresh is requested; refreshData
     * drops it if one is still running.
     */
    @Override protected void onVisiable() {
        super.onVisiable();
        refreshData();
    }

    private void showLoadingDialog() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity)getActivity()).getHelper().showRequestDialog(null);
        }
    }

    private void dismissLoadingDialog() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity)getActivity()).getHelper().dismissRequestDialog();
        }
    }

    /**
     * Later failures keep the last loaded content on screen instead of replacing it with the error
     * view.
     */
    private void refreshError() {
        // 仅在首次加载失败时展示失败界面
        if (isFirst) {
            emptyView.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean returns before anything changes, so the banner and shortcuts keep their previous
     * state. An empty banner list hides the carousel; otherwise each BannerBean becomes a model
     * carrying its target and image URLs.
     */
    private void refreshBanner(HomeBean bean) {
        if (bean == null) {
            return;
        }
        List<BannerBean> bannerList = bean.middleBannerVOs;
        if (bannerList == null || bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            List<Banner.BannerModel> models = new ArrayList<>();
            for (BannerBean bannerBean : bannerList) {
                Banner.BannerModel model = new Banner.BannerModel();
                model.setUrl(bannerBean.targetUrl);
                model.setImgUrl(bannerBean.imageUrl);
                models.add(model);
            }
            banner.initData(models);
        }

        List<Integer> showIcons = bean.showIconList;
        // 如果返回没有可展示的功能模块，则隐藏功能模块区域
        if (showIcons == null || showIcons.size() <= 0) {
            llFuncArea.setVisibility(View.GONE);
            return;
        }
        // 先隐藏所有的数据
        for (int id : funcIconIds) {
            llFuncArea.findViewById(id).setVisibility(View.INVISIBLE);
        }
        for (int id : funcTextIds) {
            llFuncArea.findViewById(id).setVisibility(View.INVISIBLE);
        }
        // 让功能区域可见
        llFuncArea.setVisibility(View.VISIBLE);
        // 第一行始终可见，超过4个功能时显示第二行
        clFuncAreaRow0.setVisibility(View.VISIBLE);
        // Slots past the fourth sit in row 1. For example, 6 icons show both rows with slots 0 to
        // 5 filled and slots 6 and 7 left invisible, while 3 icons show row 0 only.
        if (showIcons.size() > 4) {
            clFuncAreaRow1.setVisibility(View.VISIBLE);
        } else {
            clFuncAreaRow1.setVisibility(View.GONE);
        }
        KeySection[] keySections = KeySection.values();
        // 将可展示的功能模块fillin进去
        for (int i = 0, size = showIcons.size(); i < size; i ++) {
            int keySectionId = showIcons.get(i);
            ImageView ivIcon = llFuncArea.findViewById(funcIconIds[i]);
            TextView tvText = llFuncArea.findViewById(funcTextIds[i]);

            ivIcon.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.VISIBLE);

            for (final KeySection keySection : keySections) {
                if (keySection.ordinal() == keySectionId) {
                    ivIcon.setImageResource(keySection.getIconRes());
                    tvText.setText(getTitle(keySection.getTitle()));
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jump(keySection);
                        }
                    };
                    ivIcon.setOnClickListener(listener);
                    tvText.setOnClickListener(listener);
                    break;
                }
            }
        }
    }

    /**
     * Swaps the fixed custom-inquiry-form title for the app_home_order string only when
     * CommonUtil.isTjzfy() holds; any other title is returned unchanged.
     */
    private String getTitle(String title) {
        String result = title;
        if (CommonUtil.isTjzfy() && TextUtils.equals("自定义问诊单", title)) {
            result = getString(R.string.app_home_order);
        }
        return result;
    }

    /**
     * Routes a shortcut tap to the goto method for its KeySection; every listener built in
     * refreshBanner ends here.
     */
    private void jump(KeySection keySection) {
        switch (keySection) {
            case InvitePatient:
                gotoPatient();
                break;
            case CustomInterrogationOrder:
                gotoVisit();
                break;
            case RxTemplate:
                gotoPrescription();
                break;
            case LaunchFollow:
                gotoFollow();
                break;
            case EditNotice:
                gotoEdit();
                break;
            case ServiceOnOrOff:
                gotoStop();
                break;
            case RemoteInterrogation:
                gotoRemote();
                break;
            case Science:
                gotoScience();
                break;
        }
    }

    /**
     * Starts at most one full refresh at a time, returning early unless RxHelper.isDisposed
     * reports the previous one finished. zip emits a single wrapper only after all three requests
     * have each produced a value, so the header, tiles and banner update together.
     */
    private void refreshData() {
        if (!RxHelper.isDisposed(refreshSubscription)) {
            return;
        }
        if (isFirst) {
            showLoadingDialog();
        }
        refreshSubscription = Observable.zip(docRepository.selectDoctorInfoByDoctorId(LoginSession.userInfo().doctorId), docRepository.getDiagNum(), docRepository.getHomeInfo(), new Func3<DoctorBaseInfoResponse, HomeDiagNumEntity, HomeBean, ObjectWrapper3<DoctorBaseInfoResponse, HomeDiagNumEntity, HomeBean>>() {
            @Override
            public ObjectWrapper3<DoctorBaseInfoResponse, HomeDiagNumEntity, HomeBean> call(DoctorBaseInfoResponse doctorBaseInfoResponse, HomeDiagNumEntity homeDiagNumEntity, HomeBean homeBean) {
                return new ObjectWrapper3<>(doctorBaseInfoResponse, homeDiagNumEntity, homeBean);
            }
        }).subscribe(new YzDefaultErrorHandlerSubscriber<ObjectWrapper3<DoctorBaseInfoResponse, HomeDiagNumEntity, HomeBean>>() {
            @Override
            public void onErrorCompleted() {
                // An error in any of the three requests lands here; the error view appears only on
                // the first load, and the dialog is dismissed once.
                HomeFragment.this.refreshError();
                if (isFirst) {
                    dismissLoadingDialog();
                    isFirst = false;
                }
            }

            @Override
            public void onNext(ObjectWrapper3<DoctorBaseInfoResponse, HomeDiagNumEntity, HomeBean> obj) {
                if (isFirst) {
                    dismissLoadingDialog();
                    isFirst = false;
                }
                // Any success restores the content, which also clears an error view left by an
                // earlier failed first load.
                emptyView.setVisibility(View.GONE);
                svContent.setVisibility(View.VISIBLE);

                HomeFragment.this.refreshDoctorInfo(obj.first);
                HomeFragment.this.refreshDiagNum(obj.second);
                HomeFragment.this.refreshBanner(obj.third);
            }
        });
        // Hands the subscription to the base fragment's subscription management.
        managerSubscription(refreshSubscription);
    }

    /**
     * The version check runs once the host activity exists, since CheckVersionImp receives
     * getActivity().
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkAndUpdate();
    }

    /**
     * Hiding the fragment, as a tab switch does, stops polling the same way onPause does, and
     * showing it restarts polling.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("Tod", String.format(Locale.CHINA, "-----***  on Hidden Changed : Value is %s ***--------", hidden ? "hidden" : "Visiable"));
        if (hidden) {
            clearScheduleRefreshTask();
        } else {
            scheduleRefreshHomeInfo();
        }
    }

    /**
     * Each goto method returns at once when KeyBoardUtils reports a fast double click, so a double
     * tap opens only one screen or posts only one event.
     */
    public void gotoPatientRxList() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        Navigater.gotoRxListActivity(getActivity(), -1);
    }

    /**
     * Switches tabs only by posting a SwitchEvent; whatever subscribes to it reads mainTabId and
     * picks the tab.
     */
    public void gotoPatientTab() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        SwitchEvent switchEvent = new SwitchEvent();
        switchEvent.mainTabId = 3;
        EventBus.getDefault().post(switchEvent);
    }

    public void gotoEvaluation() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        if (getActivity() != null) {
            Navigater.gotoYzWebActivity(getActivity(), "https://doctor.hospital.example/doctor/evaluation/evaluationList");
        }
    }

    /**
     * The two count tiles differ only in inquireTabId, 0 here and 1 in gotoWaitReply, with the
     * same mainTabId.
     */
    public void gotoWaitVisit() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        SwitchEvent switchEvent = new SwitchEvent();
        switchEvent.mainTabId = 1;
        switchEvent.inquireTabId = 0;
        EventBus.getDefault().post(switchEvent);
    }

    public void gotoWaitReply() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        SwitchEvent switchEvent = new SwitchEvent();
        switchEvent.mainTabId = 1;
        switchEvent.inquireTabId = 1;
        EventBus.getDefault().post(switchEvent);
    }

    public void gotoPatient() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        Navigater.gotoNewMyQrcodeActivity(getActivity());
    }

    public void gotoVisit() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        Navigater.gotoInquiryTableActivity(getActivity(), "list", -1, -1);
    }

    public void gotoPrescription() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        Navigater.gotoYzSearchRxTemplateActivity(getActivity(), -1, 0);
    }

    /**
     * Posts the same event as gotoPatientTab.
     */
    public void gotoFollow() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        SwitchEvent switchEvent = new SwitchEvent();
        switchEvent.mainTabId = 3;
        EventBus.getDefault().post(switchEvent);
    }

    public void gotoEdit() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        ToastUtil.show("功能暂未开启");
    }

    public void gotoStop() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        if (getActivity() != null) {
            Navigater.gotoYzWebActivity(getActivity(), "https://doctor.hospital.example/doc/stopvisit");
        }
    }

    public void gotoRemote() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        ToastUtil.show("功能暂未开启");
    }

    public void gotoScience() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        ToastUtil.show("功能暂未开启");
    }

    @Override public void onLocalLightweightNotify(Intent intent) {
        intent.getStringExtra("key").equals("update_inquiring_count");
    }

    @Override public void onServiceCommand(int command, Object param1, Object param2) {

    }

    @Override public void onServiceReceivedPacket(BaseMessage message) {

    }

    @Override public void onServiceSentPacket(BaseMessage message) {

    }

    @Override public void updateAPPByServer() {
    }

    /**
     * Also called from onActivityCreated; the false argument is passed to CheckVersionImp
     * unchanged.
     */
    @Override public void checkAndUpdate() {
        CheckVersionImp.checkAndUpdate(getActivity(), commonRepository,false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override public void onRequestDialogCancel() {

    }

    @Override public void onEvent(EventUpdateAPP event) {

    }

    /**
     * Runs the task directly, so the first poll fires immediately instead of after
     * HOME_REFRESH_TIME_INTERVAL.
     */
    private void scheduleRefreshHomeInfo() {
        mRefreshHomeInfoTask.run();
    }

    /**
     * Each run makes one count request and schedules the next run only after that request
     * completes or fails, so polls never overlap and are spaced five seconds after each response.
     * A run that finds mHomeInfoSubscription set refuses to start.
     */
    private Runnable mRefreshHomeInfoTask = new Runnable() {
        @Override public void run() {
            if (mHomeInfoSubscription != null) {
                Logger.e("Tod", "重复启动任务，拒绝执行");
                return;
            }
            mHomeInfoSubscription = docRepository.getDiagNum()
                    .subscribe(new YzDefaultErrorHandlerSubscriber<HomeDiagNumEntity>() {
                        // Returning true keeps poll failures silent; onErrorCompleted still
                        // reschedules, so polling continues after an error.
                        @Override public boolean onErrorHandler(String msg, String json) {
                            return true; // 不展示失败
                        }

                        @Override public void onErrorCompleted() {
                            mHomeInfoSubscription = null;
                            mRefreshTaskHandler.postDelayed(mRefreshHomeInfoTask, HOME_REFRESH_TIME_INTERVAL);
                        }

                        @Override public void onNext(HomeDiagNumEntity homeDiagNumEntity) {
                            refreshDiagNum(homeDiagNumEntity);
                        }

                        @Override public void onCompleted() {
                            super.onCompleted();
                            mHomeInfoSubscription = null;
                            mRefreshTaskHandler.postDelayed(mRefreshHomeInfoTask, HOME_REFRESH_TIME_INTERVAL);
                        }
                    });
            managerSubscription(mHomeInfoSubscription);
        }
    };

    /**
     * Unsubscribing the pending request means neither poll callback runs to re-post the task, and
     * removeCallbacks drops any run already queued; together they stop the loop until
     * scheduleRefreshHomeInfo is called again.
     */
    private void clearScheduleRefreshTask() {
        if (mHomeInfoSubscription != null) {
            mHomeInfoSubscription.unsubscribe();
            mHomeInfoSubscription = null;
        }
        mRefreshTaskHandler.removeCallbacks(mRefreshHomeInfoTask);
    }
}
