/*
 * Lets the doctor edit two free-text profile fields, expertise and introduction, and save them to
 * the server. On start it fetches the doctor's profile, stores it in the shared Contants.docInfo
 * cache and in DoctorInfoManager, and fills both editors with the current values. Text watchers
 * keep a live character count next to each editor. Submit checks the trimmed text, sends both
 * fields in one update call and closes the screen when the server reports success.
 */
package com.jd.dh.app.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.utils.SoftKeyboardUtil;
import com.jd.yz.R;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

public class GoodAtEditActivity extends BaseWhiteToolbarActivity {
    EditText doctorGoodEditEt;
    TextView goodCurrentSizeTv;

    EditText doctorInfoEditEt;
    TextView infoCurrentSizeTv;

    TextView submitTx;

    YZDoctorRepository yzDoctorRepository = new YZDoctorRepository();

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        doctorGoodEditEt = findViewById(R.id.doctor_good_edit_et);
        goodCurrentSizeTv = findViewById(R.id.good_current_size_tv);

        doctorInfoEditEt = findViewById(R.id.doctor_info_edit_et);
        infoCurrentSizeTv = findViewById(R.id.info_current_size_tv);

        submitTx = findViewById(R.id.submit_tx);

        // Listeners are attached before loadData, so the text set by refreshData passes through
        // the watchers and the counters start at the loaded lengths.
        setListener();
        loadData();
    }

    private void setListener() {
        submitTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps inside the fast-double-click window are ignored, to keep a quick double tap
                // from sending two update requests.
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                submit();
            }
        });
        doctorGoodEditEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, while submit checks the
                // trimmed length; for example "  abcdefghi " shows 12 but fails the 10-character
                // rule with 9.
                if (s != null) {
                    String text = s.toString();
                    // An empty editor switches the counter to the empty-state colour with "0"; any
                    // text switches it to the filled colour and its length.
                    if (TextUtils.isEmpty(text)) {
                        goodCurrentSizeTv.setTextColor(Color.parseColor("#FFBABABA"));
                        goodCurrentSizeTv.setText("0");
                    } else {
                        goodCurrentSizeTv.setTextColor(Color.parseColor("#FF262626"));
                        goodCurrentSizeTv.setText(String.valueOf(text.length()));
                    }
                }
            }
        });

        doctorInfoEditEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counting as the expertise watcher, applied to the introduction editor and
                // its counter.
                if (s != null) {
                    String text = s.toString();
                    if (TextUtils.isEmpty(text)) {
                        infoCurrentSizeTv.setTextColor(Color.parseColor("#FFBABABA"));
                        infoCurrentSizeTv.setText("0");
                    } else {
                        infoCurrentSizeTv.setTextColor(Color.parseColor("#FF262626"));
                        infoCurrentSizeTv.setText(String.valueOf(text.length()));
                    }
                }
            }
        });
    }

    /**
     * Runs once from init, so edits made elsewhere while this screen is open are not picked up.
     * The subscription is passed to the base class's managerSubscription.
     */
    private void loadData() {
        managerSubscription(yzDoctorRepository.selectDoctorInfoByDoctorId(LoginSession.userInfo().doctorId).subscribe
                (new YzDefaultErrorHandlerSubscriber<DoctorBaseInfoResponse>() {
                    @Override
                    public void onNext(DoctorBaseInfoResponse data) {
                        DocInfoEntity docInfoEntity = DocInfoEntity.convert(data);
                        // The cache is overwritten even when convert yields null, so a failed
                        // conversion also clears Contants.docInfo for other screens.
                        Contants.docInfo = docInfoEntity;
                        if (docInfoEntity != null) {
                            // The readable practice time is derived only for a positive timestamp;
                            // zero or a negative value leaves practiceTimeStr as convert produced
                            // it.
                            if (docInfoEntity.practiceTimeLong > 0) {
                                docInfoEntity.practiceTimeStr = DateTimeUtils.formatData
                                        (docInfoEntity.practiceTimeLong);
                            }
                            // The converted entity is also stored in DoctorInfoManager under the
                            // login pin, alongside the static cache.
                            DoctorInfoManager.getInstance().setDoctorInfo(GoodAtEditActivity.this, LoginSession.getPin
                                    (), docInfoEntity);
                        }
                        refreshData(docInfoEntity);
                    }

                    @Override
                    public void onErrorCompleted() {
                        // On error the editors keep their current text and the toast asks for a
                        // retry; nothing refetches automatically.
                        ToastUtils.show(GoodAtEditActivity.this, "获取医生数据失败，请重试");
                    }
                }));
    }

    private void refreshData(DocInfoEntity docInfoEntity) {
        if (docInfoEntity != null) {
            // Null or empty fields become "", so setText never receives null and the counters show
            // 0.
            doctorGoodEditEt.setText(TextUtils.isEmpty(docInfoEntity.adept) ? "" : docInfoEntity.adept);
            doctorInfoEditEt.setText(TextUtils.isEmpty(docInfoEntity.introduction) ? "" : docInfoEntity
                    .introduction);
            // The cursor goes to the end of the expertise text and the keyboard opens there, ready
            // to append.
            doctorGoodEditEt.setSelection(TextUtils.isEmpty(docInfoEntity.adept) ? 0 : docInfoEntity.adept.length());
            SoftKeyboardUtil.openSoftKeyboard(doctorGoodEditEt);
        }
    }

    /**
     * Both fields must be non-empty after trimming, and each must then be at least 10 characters;
     * a length of exactly 10 passes because the check is less than 10.
     */
    public void submit() {
        String doctorGood = doctorGoodEditEt.getText().toString().trim();
        String doctorInfo = doctorInfoEditEt.getText().toString().trim();
        if (TextUtils.isEmpty(doctorGood) || TextUtils.isEmpty(doctorInfo)) {
            ToastUtils.show(this, "请填写擅长与简介");
            return;
        }
        if (doctorGood.length() < 10 || doctorInfo.length() < 10) {
            ToastUtils.show(this, "擅长与简介请填写超过10个字");
            return;
        }

        showLoading("保存中...");
        // Null is passed for the avatar slot, the argument AvatarEditActivity fills with the
        // uploaded URL.
        managerSubscription(yzDoctorRepository.updateBasedataDoctorInfo(null, doctorGood, doctorInfo).subscribe(new
                                                                                                                       DefaultErrorHandlerSubscriber<Boolean>() {
                                                                                                                   @Override
                                                                                                                   public
                                                                                                                   void onErrorCompleted() {
                                                                                                                       dismissLoading();
                                                                                                                   }

                                                                                                                   @Override
                                                                                                                   public
                                                                                                                   void onNext(Boolean data) {
                                                                                                                       dismissLoading();
                                                                                                                       // Only a true result closes the screen. A false
                                                                                                                       // result dismisses the dialog and leaves the edits
                                                                                                                       // in place with no message, and errors go to
                                                                                                                       // onErrorCompleted.
                                                                                                                       if (data) {
                                                                                                                           ToastUtils.show(GoodAtEditActivity.this, "保存成功");
                                                                                                                           finish();
                                                                                                                       }
                                                                                                                   }
                                                                                                               }));
    }


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_new_edit_goodat;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_new_goodat_edit;
    }
}
