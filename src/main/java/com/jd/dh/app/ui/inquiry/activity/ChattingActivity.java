/*
 * Chat screen for one inquiry, plus static entry points that fetch the latest inquiry detail
 * before opening it. The launchers hand InquiryDataManager a loader listener. That listener shows
 * a loading dialog, opens this screen through Navigater on success, then records the session in
 * the background. Once open, the screen reads the detail and push type from the Intent, titles
 * itself with the patient, fills a tabbed ViewPager and may jump straight to a video call. While
 * visible it keeps MyInfo.mMainUiShowing and the binder proxy set to true, and clears both in
 * onPause.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.Patient;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.data.InquiryDataManager;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.ui.inquiry.adapter.ChattingPagerAdapter;
import com.jd.dh.app.utils.StatusBarUtil;
import com.jd.m.andcorelib.utils.concurrent.JDExecutorManager;
import com.jd.yz.R;

import java.lang.ref.WeakReference;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.core.BinderProxyClient;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;

public class ChattingActivity extends AppCompatActivity {
    public static final String TAG = "ChattingActivity";

    public static final String KEY_INQUIRE = "KEY_INQUIRE";

    public static final String REQ_PARAM_INQUIRY_DETAIL = "inquiry_detail";
    public static final String REQ_PARAM_PUSH_TYPE = "push_type";

    private InquiryDetailEntity inquiryDetail;

    /**
     * Only the value "video_call" has an effect; handlePush then opens the video screen for this
     * inquiry.
     */
    private String pushType = null;
    TextView title;
    TabLayout tabLayout;
    ViewPager fragmentsPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_activity);
        findViews();
        setStatusBar();
        init();
    }

    private void findViews() {
        title = findViewById(R.id.tv_chatting_title);
        tabLayout = findViewById(R.id.tabLayout);
        fragmentsPager = findViewById(R.id.vp_fragments);
    }

    private void setStatusBar() {
        StatusBarUtil.setColor(this, Color.parseColor("#FFB58265"), 0);
    }

    private void init() {
        Intent intent = getIntent();
        boolean tabShown = true;
        if (intent != null) {
            inquiryDetail = (InquiryDetailEntity) intent.getSerializableExtra(REQ_PARAM_INQUIRY_DETAIL);
            pushType = intent.getStringExtra(REQ_PARAM_PUSH_TYPE);
        }
        // A patient id of zero or below hides the tab strip, and the adapter is told the same
        // through tabShown. A missing detail or patient keeps the tabs.
        if (inquiryDetail != null && inquiryDetail.patient != null && inquiryDetail.patient.id <= 0) {
            tabShown = false;
            tabLayout.setVisibility(View.GONE);
        }
        initViews(tabShown);
    }

    protected void initViews(boolean tabShown) {
        findViewById(R.id.iv_chatting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (inquiryDetail != null && inquiryDetail.patient != null) {
            Patient patient = inquiryDetail.patient;
            String patientName = patient.name;
            String gender = InquiryConstants.getGenderString(this, patient.gender);
            String age = patient.getAgeString();
            title.setText(getString(R.string.ddtl_charting_patient_title_template, patientName, gender, age));
        }
        ChattingPagerAdapter adapter = new ChattingPagerAdapter(getSupportFragmentManager(), inquiryDetail, tabShown);
        fragmentsPager.setAdapter(adapter);
        // A limit of 3 keeps up to three pages on each side alive while swiping, so they are not
        // recreated.
        fragmentsPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(fragmentsPager);
        // With tabs visible the screen opens on the second page (index 1), not the first.
        if (tabShown) {
            fragmentsPager.setCurrentItem(1);
        }

        // Runs after the pager is set up, so the chat is already built under the video screen.
        handlePush();
    }

    private void handlePush() {
        if (!TextUtils.isEmpty(pushType) && "video_call".equals(pushType)) {
            Navigater.gotoVideo(this, inquiryDetail);
        }
    }

    /**
     * A null bean opens nothing and shows no message.
     */
    public static void gotoChattingActivity(@NonNull Context context, @Nullable InquireBean inquireBean) {
        if (inquireBean != null) {
            gotoChattingActivity(context, inquireBean.getDiagId(), inquireBean.getPatientId());
        }
    }

    public static void gotoChattingActivity(@NonNull Context context, long diagId, long patientId) {
        InquiryDataManager.loadLatestInquiryDetail(diagId,patientId,new InquiryDetailEntityLoadListener(context));
    }

    /**
     * Looks up the latest inquiry by patient alone when no diagnosis id is known.
     */
    public static void gotoChattingActivityWithPatientId(@NonNull final Context context, long patientId) {
        InquiryDataManager.loadLatestInquiryDetail(patientId, new InquiryDetailEntityLoadListener(context));
    }

    /**
     * A repeat launch only reselects the second tab; the new Intent's extras are not read.
     * getTabAt returns null when the adapter has fewer than two pages.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * The flag is set before super here and cleared before super in onPause, so it stays true only
     * while this screen is started or resumed.
     */
    @Override
    protected void onStart() {
        MyInfo.mMainUiShowing = true;
        BinderProxyClient.proxyShowMainUI(true);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyInfo.mMainUiShowing = true;
        BinderProxyClient.proxyShowMainUI(true);
    }

    @Override
    protected void onPause() {
        MyInfo.mMainUiShowing = false;
        BinderProxyClient.proxyShowMainUI(false);
        super.onPause();
    }

    /**
     * Builds the same text as the title set in initViews, or returns null when there is no
     * patient.
     */
    private String getTitleString() {
        if (inquiryDetail != null && inquiryDetail.patient != null) {
            Patient patient = inquiryDetail.patient;
            return getString(R.string.ddtl_charting_patient_title_template, patient.name, InquiryConstants.getGenderString(this, patient.gender), patient.getAgeString());
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Holds the launching context weakly so a slow load does not keep it alive. onStart opens the
     * dialog, and onSuccess or onError closes it.
     */
    public static class InquiryDetailEntityLoadListener implements InquiryDataManager.OnInquiryDataLoadListener<InquiryDetailEntity> {
        Dialog dialog = null;
        WeakReference<Context> contextWeakReference;

        InquiryDetailEntityLoadListener(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void onStart() {
            Context context = contextWeakReference.get();
            if (context != null) {
                // If showing the dialog throws, the error is dropped and dialog stays null for the
                // later close calls.
                try {
                    dialog = LoadingDialogUtil.show(context, null, null);
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        @Override
        public void onSuccess(final InquiryDetailEntity inquiryDetail) {
            LoadingDialogUtil.close(dialog);
            if (inquiryDetail != null) {
                Context context = contextWeakReference.get();
                if (context != null) {
                    Navigater.startChatting(context, inquiryDetail);
                }
                // The session check and data store run on a worker thread and happen even when the
                // context is gone and no screen was opened.
                JDExecutorManager.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        AppConfig.getInst().checkSessionExist(inquiryDetail.userPin, inquiryDetail.sid);
                        AppConfig.getInst().storePatientInquiryData(inquiryDetail);
                    }
                });

            }
        }

        @Override
        public void onError() {
            LoadingDialogUtil.close(dialog);
        }
    }
}
