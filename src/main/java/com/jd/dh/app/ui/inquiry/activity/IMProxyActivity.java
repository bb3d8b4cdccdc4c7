/*
 * Lightweight entry screen that turns a diagnosis id and/or patient id from its Intent into an
 * open chat. Each resume reads the ids, asks InquiryDataManager for the latest inquiry, and on
 * success opens the chat and records the session on a worker thread. It finishes itself on
 * success, on error, or when neither id is positive.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.data.InquiryDataManager;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.utils.EncryptUtils;
import com.jd.m.andcorelib.utils.concurrent.JDExecutorManager;
import com.jd.yz.R;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.ui.BaseActivity;

/**
 * 该页面用于处理代理不同情况的IM页面请求
 */
public class IMProxyActivity extends BaseActivity {

    private InquiryDataManager.OnInquiryDataLoadListener<InquiryDetailEntity> imCallback =
            new InquiryDataManager.OnInquiryDataLoadListener<InquiryDetailEntity>() {
                private Dialog dialog;

                @Override
                public void onStart() {
                    dialog = LoadingDialogUtil.createLoadingDialog(IMProxyActivity.this, "请求加载中...");
                }

                @Override
                public void onSuccess(final InquiryDetailEntity inquiryData) {
                    LoadingDialogUtil.close(dialog);
                    if (inquiryData != null) {
                        Navigater.startChatting(IMProxyActivity.this, inquiryData);
                        JDExecutorManager.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                // The patient pin is Base64-decoded here before the session check.
                                AppConfig.getInst().checkSessionExist(EncryptUtils.getBase64Decode(inquiryData.patient.pin), inquiryData.sid);
                                AppConfig.getInst().storePatientInquiryData(inquiryData);
                            }
                        });
                    }
                    // Finishes even when the loaded data is null, so this screen never stays
                    // behind the chat.
                    IMProxyActivity.this.finish();
                }

                @Override
                public void onError() {
                    LoadingDialogUtil.close(dialog);
                    IMProxyActivity.this.finish();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_proxy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen before it finishes starts another
        // load.
        long diagId = getIntent().getLongExtra("diagId", 0);
        long patientId = getIntent().getLongExtra("patientId", 0);
        if(diagId <= 0 && patientId <= 0){
            finish();
            return;
        }
        loadDataToIMPage(diagId, patientId);
    }

    private void loadDataToIMPage(long diagId, long patientId) {
        // Trace: diagId 0 with patientId 42 takes the patient-only lookup, and diagId 7 with
        // patientId 42 uses both.
        if(diagId <= 0) {
            InquiryDataManager.loadLatestInquiryDetail(patientId, imCallback);
        }else{
            InquiryDataManager.loadLatestInquiryDetail(diagId, patientId, imCallback);
        }
    }
}
