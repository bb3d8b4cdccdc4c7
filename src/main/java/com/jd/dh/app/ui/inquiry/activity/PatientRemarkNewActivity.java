/*
 * Screen for editing a short note on a patient. The patient id and current note come from the
 * Intent. A listener on the emoji-aware edit box updates an "n/30" counter and enables the save
 * button only for non-empty text. Saving calls the diagnosis repository. On a true result the
 * activity returns RESULT_OK with the note under "patientNote" and finishes.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.widgets.ContainsEmojiEditText;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.base.widget.TitleBuilder;
import com.jd.yz.R;

public class PatientRemarkNewActivity extends BaseActivity implements View.OnClickListener{
    private long mPatientId;
    private String mPatientRemark;
    public YZDiagRepository mRepository = new YZDiagRepository();

    private ContainsEmojiEditText mRemarkEdit;
    private TextView mSaveRemarkBtn;
    private TextView mRemarkTextCount;
    private ConstraintLayout mTitleLayout;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleBar();
        mRemarkEdit = (ContainsEmojiEditText) findViewById(R.id.patient_remark_edit);
        mRemarkTextCount = (TextView) findViewById(R.id.patient_remark_text_count);
        mSaveRemarkBtn = (TextView) findViewById(R.id.patient_file_remark_btn);
        mSaveRemarkBtn.setOnClickListener(this);
        // showPatientRemark runs here and again from initData. Each call registers another
        // listener and sets the text, and this first call happens while mPatientRemark is still
        // null.
        showPatientRemark();
        initData();
    }

    public void initData() {
        Intent intent = getIntent();
        // The id defaults to 0 when the extra is absent.
        mPatientId = intent.getLongExtra("PatientId", 0);
        mPatientRemark = intent.getStringExtra("PatientRemark");
        showPatientRemark();
    }

    private void initTitleBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        mTitleLayout = (ConstraintLayout) findViewById(com.jd.tfy.R.id.rl_titlebar);
        // Pushes the title bar below the translucent status bar by its height. This cast requires
        // the title bar's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTitleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context());
        mTitleLayout.setLayoutParams(layoutParams);
        new TitleBuilder(this).setTitleText("患者")
                .setTitleTextColor(this, R.color.white)
                .setTitleBgRes(getResources().getColor(R.color.transparent))
                .setLeftImage(R.drawable.common_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void showPatientRemark() {
        mRemarkEdit.addAfterTextChangeListener(new ContainsEmojiEditText.OnAfterTextChangeListener() {
            @Override
            public void afterTextChange(String str) {
                if (mRemarkTextCount != null) {
                    int remarkCount = str.length();
                    // The counter shows the current length against 30, but this listener does not
                    // cut text beyond that.
                    mRemarkTextCount.setText(remarkCount + "/" + 30);
                }
                if (mSaveRemarkBtn != null) {
                    mSaveRemarkBtn.setEnabled(!TextUtils.isEmpty(str));
                }
            }
        });
        mRemarkEdit.setText(mPatientRemark);
    }


    private void saveRemark(final String patientRemark) {

        mRepository.savePatientRemark(mPatientId, patientRemark).subscribe(new YzDefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // A false result only toasts and keeps the screen open. The result Intent is set
                // only if the activity is not already finishing.
                if (aBoolean) {
                    ToastUtil.show("保存成功");
                    if (!isFinishing()) {
                        Intent intent = new Intent();
                        intent.putExtra("patientNote", patientRemark);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    ToastUtil.show("保存失败");
                }
            }

            // Left empty, so failures add nothing beyond what the base subscriber does.
            @Override
            public void onErrorCompleted() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_file_remark_btn:
                // The note is sent untrimmed, exactly as typed.
                saveRemark(mRemarkEdit.getText().toString());
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_file_remark;
    }

    @Override
    protected boolean useTransparentStatusBar() {
        return false;
    }
}
