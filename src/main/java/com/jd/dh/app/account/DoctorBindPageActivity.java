/*
 * Shows the doctor record held by DoctorBindInfoManager and lets the user either bind it to the
 * current account or discard it and restart qualification certification. onCreate injects
 * commonRepository, inflates the layout, binds the views, and fills three text views from the
 * record. If there is no record, it goes straight to the main tab. confirm keeps its loading
 * dialog in the shared dialog field so that both subscriber callbacks can close it. On success it
 * waits 2500 ms before navigating. reset only reaches doReset through a confirmation dialog.
 */
package com.jd.dh.app.account;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.data.DoctorBindInfoManager;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import javax.inject.Inject;

public class DoctorBindPageActivity extends AppCompatActivity {

    @Inject
    CommonRepository commonRepository;

    @BindView(R.id.doc_info_name_value)
    TextView nameTv;
    @BindView(R.id.doc_info_zhicheng_value)
    TextView renzhengTv;
    @BindView(R.id.doc_info_hospital_value)
    TextView hospitalTv;
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before any click can reach confirm or doReset, which both dereference
        // commonRepository.
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);
        setContentView(R.layout.activity_doc_info_bind);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede initData, which writes to them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        DocInfoEntity docInfoEntity = DoctorBindInfoManager.getInstance().getDoctorInfo();
        if (docInfoEntity == null) {
            // With no record there is nothing to confirm. The early return skips the setText
            // calls, so the text views keep their layout defaults.
            Navigater.accountToMainTab(this);
            return;
        }

        nameTv.setText(docInfoEntity.name);
        renzhengTv.setText(docInfoEntity.titleName);
        // The two strings are joined with no separator, so hospital "A" and department "B" show as
        // "AB". A null part appears as the text "null", by Java string concatenation.
        hospitalTv.setText(docInfoEntity.hospitalName+docInfoEntity.firstDepartmentName);
    }

    @OnClick(R.id.doc_info_confirm)
    public void confirm() {
        // The dialog is stored in a field rather than a local so that both onNext and
        // onErrorCompleted can close the same instance.
        dialog = LoadingDialogUtil.showToastDialog(DoctorBindPageActivity.this, "正在绑定信息",R.drawable.loading, true, false, 0);
        commonRepository.bindDoctorAccount().subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onNext(final Boolean isBind) {
                // The dialog and toast touch views, so the result is handled on the main thread.
                // runOnUiThread runs the block at once if the callback is already on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.close(dialog);
                        if (isBind) {
                            LoadingDialogUtil.showToastDialog(DoctorBindPageActivity.this, "已完成认证\n可进行线上接诊", R.drawable.jsbundles_jdreactpatientmanagement_image_round_check_white, false, false, 2500);
                            // The no-argument Handler binds to the main looper here, because this
                            // code runs inside runOnUiThread. The 2500 ms delay matches the
                            // success dialog's last argument, so navigation happens as it ends.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Navigater.accountToMainTab(DoctorBindPageActivity.this);
                                }
                            },2500);
                        } else {
                            // A false result leaves the user on this page with the loading dialog
                            // already closed, so confirm can simply be tapped again.
                            ToastUtils.show(DoctorBindPageActivity.this, "信息绑定失败，请重试");
                        }
                    }
                });
            }
            @Override
            public void onErrorCompleted() {
                // Closing here as well keeps the loading dialog from staying up when the request
                // ends without a successful onNext.
                LoadingDialogUtil.close(dialog);
            }
        });
    }

    @OnClick(R.id.doc_info_reset)
    public void reset() {
        // Deleting the pending record cannot be undone, so doReset runs only from the confirm
        // button's listener.
        LoadingDialogUtil.showAlertDialog(this, "是否更新资质认证？\n当前信息将被清空，无法恢复", "取消", "重新上传", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doReset();
            }
        });
    }

    private void doReset() {
        // Unlike confirm, no loading dialog is shown, so the empty onErrorCompleted has nothing to
        // close.
        commonRepository.deleteWaitBindDoctor()
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The certification page opens only after the server reports that the
                            // record was deleted.
                            Navigater.goToQualifyCertH5(DoctorBindPageActivity.this);
                        } else {
                            ToastUtils.show(DoctorBindPageActivity.this, "操作失败，请重试");
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                    }
                });
    }
}
