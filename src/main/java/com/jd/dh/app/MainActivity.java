/*
 * Hosts the app's main screen: a four-tab fragment host driven by a custom bottom bar, plus
 * startup work for push binding, the IM message service and IM login. Tab selection arrives from
 * four sources (bar clicks, the launching or new intent, and SwitchEvent posts on the default
 * EventBus), and all of them end in switchToPage, which moves the tab host and restyles the bar.
 * The tab host must be built by initView before any intent is handled, because switchToPage does
 * nothing while fragmentTabHost is still null. The back key never closes the screen directly; it
 * asks for confirmation first.
 */
package com.jd.dh.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.andcomm.app.Ext;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.YzLoginTokenEntity;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.dialog.BaseSimpleDialog;
import com.jd.dh.app.dialog.BaseTextDialog;
import com.jd.dh.app.ui.BaseAppCompatActivity;
import com.jd.dh.app.ui.home.fragment.HomeFragment;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.mine.fragment.MineFragmentYzy;
import com.jd.dh.app.ui.patient.fragment.JDPatientManagerFragment;
import com.jd.dh.app.utils.DeviceUtil;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.app.utils.StatusBarUtil;
import com.jd.dh.app.utils.eventBus.EventBusType;
import com.jd.dh.app.utils.eventBus.SwitchEvent;
import com.jd.dh.app.widgets.MainFragmentTabHost;
import com.jd.push.lib.MixPushManager;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import jd.cdyjy.inquire.ui.InquirePageFragment;
import jd.cdyjy.inquire.util.IMUtils;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * 发出问诊请求
     */
    public static final String REQ_INQUIRY_BEAN = "inquiry_bean";
    public static final String REQ_TO_CHARTING = "to_charting";

    /**
     * 首页
     */
    public static final String TAG_HOME = "home";

    /**
     * 问诊
     */
    public static final String TAG_INQUIRY = "discovery";

    /**
     * 我的
     */
    public static final String TAG_MINE = "user";

    /**
     * 患者
     */
    public static final String TAG_PATIENT = "patient";

    /**
     * Intent extra read by gotoTab; when it is absent the home tab is chosen.
     */
    public static final String KEY_TAB_ID = "tabId";
    /**
     * These ids double as tab-host indexes, so they must match the order in which initView adds
     * the tabs: home 0, inquiry 1, mine 2, patient 3.
     */
    public static final int TAB_ID_HOME = 0;
    public static final int TAB_ID_PATIENT = 3;
    public static final int TAB_ID_INQUIRY = 1;
    public static final int TAB_ID_MINE = 2;

    /**
     * Links each page to its fragment class, tab index, title and tab tag. Titles are resolved
     * from string resources once, when the enum class is first initialised, so they do not follow
     * later locale changes.
     */
    public enum PagerEnum implements Serializable {
        HOME(HomeFragment.class, TAB_ID_HOME, DoctorHelperApplication.string(R.string.app_main_tab_home), TAG_HOME),
        PATIENT(JDPatientManagerFragment.class, TAB_ID_PATIENT, DoctorHelperApplication.string(R.string.app_main_tab_patient), TAG_PATIENT),
        INQUIRY(InquirePageFragment.class, TAB_ID_INQUIRY, DoctorHelperApplication.string(R.string.app_main_tab_inquiry), TAG_INQUIRY),
        MINE(MineFragmentYzy.class, TAB_ID_MINE, DoctorHelperApplication.string(R.string.app_main_tab_user), TAG_MINE),;

        /**
         * Passed to addTab so the tab host creates the fragment for this page.
         */
        final Class<? extends Fragment> fragment;
        final int menuId;
        final String title;
        /**
         * Tab-spec tag, which is also the fragment-manager tag that onEvent uses to find the
         * inquiry fragment.
         */
        final String tag;

        PagerEnum(Class<? extends Fragment> fragment, int menuId, String title, String tag) {
            this.fragment = fragment;
            this.menuId = menuId;
            this.title = title;
            this.tag = tag;
        }

        int getMenuId() {
            return menuId;
        }

        Class getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }

        String getTag() {
            return tag;
        }
    }

    MainFragmentTabHost fragmentTabHost;

    // set by MainActivity_ViewBinding
    LinearLayout mainTabHomeLl, mainTabPatientLl, mainTabMineLl;
    FrameLayout mainTabEducationLl;

    ImageView mainTabHomeIv;
    TextView mainTabHomeTv;
    ImageView mainTabPatientIv;
    TextView mainTabPatientTv;
    ImageView mainTabEducationIv;
    TextView mainTabEducationTv;
    ImageView mainTabMineIv;
    TextView mainTabMineTv;
    // 未读消息
    ImageView mInquiryUnread;

    /**
     * Created in the constructor, so it is ready before onCreate requests the IM login token.
     */
    YZDiagRepository yzDiagRepository;
    // set by MainActivity_MembersInjector
    CommonRepository commonRepository;
    YZDoctorRepository yzDoctorRepository;

    public MainActivity() {
        yzDiagRepository = new YZDiagRepository();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Ext.getLogger().d("onCreate");
        // Registered before super.onCreate so that SwitchEvent posts reach onEvent from the start;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        setContentView(R.layout.activity_main);
        // Must run before doNewIntent; otherwise switchToPage returns early and the tab extra in
        // the launching intent is ignored.
        initView();
        doNewIntent(getIntent());

        // 绑定推送
        String pin = LoginSession.getPin();
        // Push binding is skipped when there is no logged-in pin. The pin is lowercased before
        // binding, so "AbC" and "abc" bind as the same client.
        if (!TextUtils.isEmpty(pin)) {
            MixPushManager.bindClientId(getApplicationContext(), pin.toLowerCase());
        }

        // 获取一次设备唯一码
        TextUtils.isEmpty(DeviceUtil.getDeviceId());

        // 启动IM服务
        IMUtils.startMsgService(this);

        // 获取登录令牌并登录IM，失败时仅用pin登录
        yzDiagRepository.loginToken().subscribe(new DefaultErrorHandlerSubscriber<YzLoginTokenEntity>() {
            @Override
            public void onNext(@Nullable YzLoginTokenEntity entity) {
                // A null entity means no IM login happens on this path; only the error path falls
                // back to a pin-only login.
                if (entity != null) {
                    IMUtils.login(entity.pin, entity.nonce, entity.loginToken);
                }
            }
            // On a failed token request, IM login is tried with the pin alone and no nonce or
            // token.
            @Override
            public void onErrorCompleted() {
                IMUtils.login(LoginSession.getPin(), null, null);
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        doNewIntent(intent);
    }

    /**
     * Tab switching runs before chat opening, so the chosen tab is already shown behind the chat
     * screen.
     */
    private void doNewIntent(Intent intent) {
        if (intent != null) {
            gotoTab(intent);
            gotoChat(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The inquiry is expected as a Serializable extra under "KEY_INQUIRE". A missing extra does
     * nothing. A wrong type, or any exception thrown while opening the chat, is logged and
     * swallowed, so intent handling never crashes the screen.
     */
    private void gotoChat(Intent intent) {
        try {
            InquireBean inquire = (InquireBean) intent.getSerializableExtra("KEY_INQUIRE");
            if (inquire != null) {
                ChattingActivity.gotoChattingActivity(this, inquire.getDiagId(), inquire.getPatientId());
            }
        } catch (Exception e) {
            Logger.d(TAG, "inquire is null!");
        }
    }

    /**
     * Unknown tab ids match no case and leave the current tab unchanged. A missing extra selects
     * home, so a new intent without KEY_TAB_ID also switches back to home. Example: tabId 3
     * selects PATIENT, which becomes tab index 3, the fourth tab added.
     */
    private void gotoTab(Intent intent) {
        int tabId = intent.getIntExtra(KEY_TAB_ID, TAB_ID_HOME);
        intent.getIntExtra("KEY_TAB_POS", 0);
        switch (tabId) {
            case TAB_ID_HOME:
                switchToPage(PagerEnum.HOME);
                break;
            case TAB_ID_INQUIRY:
                switchToPage(PagerEnum.INQUIRY);
                break;
            case TAB_ID_MINE:
                switchToPage(PagerEnum.MINE);
                break;
            case TAB_ID_PATIENT:
                switchToPage(PagerEnum.PATIENT);
                break;
            default:
        }
    }

    /**
     * Each case selects the tab by its index and restyles all four bar items. Only the chosen item
     * gets its "_s" drawable and selected text colour; every other item gets "_d" and the
     * unselected colour. The inquiry page is drawn by the education views.
     */
    private void switchToPage(PagerEnum page) {
        if (fragmentTabHost == null) {
            return;
        }
        switch (page) {
            case HOME:
                fragmentTabHost.setCurrentTab(PagerEnum.HOME.getMenuId());
                mainTabHomeIv.setImageResource(R.drawable.home_s);
                setTextColor(mainTabHomeTv, true);
                mainTabPatientIv.setImageResource(R.drawable.patient_d);
                setTextColor(mainTabPatientTv, false);
                mainTabEducationIv.setImageResource(R.drawable.education_d);
                setTextColor(mainTabEducationTv, false);
                mainTabMineIv.setImageResource(R.drawable.mine_d);
                setTextColor(mainTabMineTv, false);
                break;
            case INQUIRY:
                fragmentTabHost.setCurrentTab(PagerEnum.INQUIRY.getMenuId());
                mainTabHomeIv.setImageResource(R.drawable.home_d);
                setTextColor(mainTabHomeTv, false);
                mainTabPatientIv.setImageResource(R.drawable.patient_d);
                setTextColor(mainTabPatientTv, false);
                mainTabEducationIv.setImageResource(R.drawable.education_s);
                setTextColor(mainTabEducationTv, true);
                mainTabMineIv.setImageResource(R.drawable.mine_d);
                setTextColor(mainTabMineTv, false);
                break;
            case MINE:
                fragmentTabHost.setCurrentTab(PagerEnum.MINE.getMenuId());
                mainTabHomeIv.setImageResource(R.drawable.home_d);
                setTextColor(mainTabHomeTv, false);
                mainTabPatientIv.setImageResource(R.drawable.patient_d);
                setTextColor(mainTabPatientTv, false);
                mainTabEducationIv.setImageResource(R.drawable.education_d);
                setTextColor(mainTabEducationTv, false);
                mainTabMineIv.setImageResource(R.drawable.mine_s);
                setTextColor(mainTabMineTv, true);
                break;
            case PATIENT:
                fragmentTabHost.setCurrentTab(PagerEnum.PATIENT.getMenuId());
                mainTabHomeIv.setImageResource(R.drawable.home_d);
                setTextColor(mainTabHomeTv, false);
                mainTabPatientIv.setImageResource(R.drawable.patient_s);
                setTextColor(mainTabPatientTv, true);
                mainTabEducationIv.setImageResource(R.drawable.education_d);
                setTextColor(mainTabEducationTv, false);
                mainTabMineIv.setImageResource(R.drawable.mine_d);
                setTextColor(mainTabMineTv, false);
                break;
            default:
        }
    }

    /**
     * Called by EventBus for each posted SwitchEvent while this activity is registered. Unknown
     * mainTabId values are ignored.
     */
    public void onEvent(SwitchEvent event) {
        switch (event.mainTabId) {
            case TAB_ID_HOME:
                switchToPage(PagerEnum.HOME);
                break;
            case TAB_ID_INQUIRY:
                // When the inquiry fragment already exists, its inner tab is set directly.
                // Otherwise the inner tab id is written to the static
                // InquirePageFragment.CURRENT_TAB field instead.
                Fragment tmpFragment = getSupportFragmentManager().findFragmentByTag(PagerEnum.INQUIRY.getTag());
                if (tmpFragment != null && tmpFragment instanceof InquirePageFragment) {
                    ((InquirePageFragment) tmpFragment).setDefaultPos(event.inquireTabId);
                } else {
                    InquirePageFragment.CURRENT_TAB = event.inquireTabId;
                }
                switchToPage(PagerEnum.INQUIRY);
                break;
            case TAB_ID_MINE:
                switchToPage(PagerEnum.MINE);
                break;
            case TAB_ID_PATIENT:
                switchToPage(PagerEnum.PATIENT);
                break;
            default:
        }
    }

    /**
     * A null view is skipped, so a missing text view cannot crash tab switching.
     */
    private void setTextColor(TextView tv, boolean selected) {
        if (tv != null) {
            if (selected) {
                tv.setTextColor(getResources().getColor(R.color.main_tab_text_selected_color));
            } else {
                tv.setTextColor(getResources().getColor(R.color.main_tab_text_unselected_color));
            }
        }
    }

    /**
     * Any of the four bar containers or the tab host missing from activity_main would make this
     * throw, because their results are used without null checks.
     */
    private void initView() {
        LinearLayout homeIcon = findViewById(R.id.main_tab_home_ll);
        homeIcon.setOnClickListener(this);
        mainTabHomeIv = findViewById(R.id.main_tab_home_iv);
        mainTabHomeTv = findViewById(R.id.main_tab_home_tv);

        LinearLayout patientIcon = findViewById(R.id.main_tab_patient_ll);
        patientIcon.setOnClickListener(this);
        mainTabPatientIv = findViewById(R.id.main_tab_patient_iv);
        mainTabPatientTv = findViewById(R.id.main_tab_patient_tv);

        FrameLayout educationIcon = findViewById(R.id.main_tab_education_ll);
        educationIcon.setOnClickListener(this);
        mainTabEducationIv = findViewById(R.id.main_tab_education_iv);
        mainTabEducationTv = findViewById(R.id.main_tab_education_tv);

        LinearLayout mineIcon = findViewById(R.id.main_tab_mine_ll);
        mineIcon.setOnClickListener(this);
        mainTabMineIv = findViewById(R.id.main_tab_mine_iv);
        mainTabMineTv = findViewById(R.id.main_tab_mine_tv);

        // 未读
        mInquiryUnread = findViewById(R.id.icon_unread);


        fragmentTabHost = findViewById(R.id.tab_host);
        // Must be called before addTab; fragments are placed in the standard android tabcontent
        // container.
        fragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // 首页
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.HOME.getTag()).setIndicator(""),
                PagerEnum.HOME.getFragment(), null);
        // 问诊
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.INQUIRY.getTag()).setIndicator(""),
                PagerEnum.INQUIRY.getFragment(), null);
        // 我的
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.MINE.getTag()).setIndicator(""),
                PagerEnum.MINE.getFragment(), null);
        // 患者
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.PATIENT.getTag()).setIndicator(""),
                PagerEnum.PATIENT.getFragment(), null);

    }

    /**
     * Each bar click first posts CloseInquireFitterMenu, even when the click reselects the current
     * tab. The education container leads to the INQUIRY page.
     */
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(EventBusType.CloseInquireFitterMenu);
        int id = v.getId();
        if (id == R.id.main_tab_home_ll) {
            switchToPage(PagerEnum.HOME);
        } else if (id == R.id.main_tab_education_ll) {
            switchToPage(PagerEnum.INQUIRY);
        } else if (id == R.id.main_tab_patient_ll) {
            switchToPage(PagerEnum.PATIENT);
        } else if (id == R.id.main_tab_mine_ll) {
            switchToPage(PagerEnum.MINE);
        }
    }

    @Override
    protected boolean isTrackHandled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and shows the exit dialog in place of the default finish; all
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nothing is written to outState and the base implementation is not called, so view and
     * fragment state are not saved for recreation. The lint missing-super warning is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Zero or a negative count hides the badge. This must run after initView, since mInquiryUnread
     * is set there.
     */
    public void updateUnRead(long count) {
        if (count > 0) {
            mInquiryUnread.setVisibility(View.VISIBLE);
        } else {
            mInquiryUnread.setVisibility(View.GONE);
        }
    }

    /**
     * Only the confirm button finishes the activity; the cancel button gets no listener here.
     * Returning true tells onKeyDown the back key was handled.
     */
    private boolean handleBack() {
        new BaseTextDialog(MainActivity.this)
                .title(R.string.app_title_inquiry_exit_app)
                .showContent(false)
                .leftButton(R.string.app_cancel_text)
                .rightButton(R.string.app_confirm_text, new BaseSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BaseSimpleDialog dialog) {
                        finish();
                    }
                })
                .show();
        return true;
    }
}
