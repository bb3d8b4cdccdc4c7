/*
 * Shows the signed-in doctor's profile summary: avatar, name, expertise with introduction,
 * hospital, department and title. The profile is fetched in onResume, so it reloads each time the
 * doctor returns from the avatar or expertise editors opened from its two rows. Each fetch
 * refreshes the shared Contants.docInfo cache and DoctorInfoManager before the views are filled.
 */
package com.jd.dh.app.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.GlideRoundTransform;
import com.jd.dh.app.widgets.JdDraweeView;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.yz.R;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

public class NewDocInfoActivity extends BaseForResultActivity {

    JdDraweeView avatar;
    TextView goodatTv;
    TextView name;
    TextView hospital;
    TextView department;
    TextView docTitle;
    TextView rejectedTips;

    YZDoctorRepository yzDoctorRepository = new YZDoctorRepository();


    public static final int REQUEST_CODE_HOSPITAL = 1;
    public static final int REQUEST_CODE_DEPARTMENT = 2;
    public static final int REQUEST_CODE_TITLE = 3;
    public static final int REQUEST_CODE_LICENSE = 4;


    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        avatar = findViewById(R.id.avatar);
        goodatTv = findViewById(R.id.mine_doc_info_goodat_tv);
        name = findViewById(R.id.mine_doc_info_name_tv);
        hospital = findViewById(R.id.mine_doc_info_hospital_tv);
        department = findViewById(R.id.mine_doc_info_department_tv);
        docTitle = findViewById(R.id.mine_doc_info_title_tv);
        rejectedTips = findViewById(R.id.mine_item_tips);

        // Both rows only navigate. The editors save on their own, and this screen picks up the
        // changes through the onResume reload.
        findViewById(R.id.mine_doc_info_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClick();
            }
        });
        findViewById(R.id.mine_doc_info_goodat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoodAtClick();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in init is what shows edits made in the child screens once
        // the doctor comes back.
        loadData();
    }

    private void loadData() {
        managerSubscription(yzDoctorRepository.selectDoctorInfoByDoctorId(LoginSession.userInfo().doctorId).subscribe
                (new YzDefaultErrorHandlerSubscriber<DoctorBaseInfoResponse>() {
                    @Override
                    public void onNext(DoctorBaseInfoResponse data) {
                        DocInfoEntity docInfoEntity = DocInfoEntity.convert(data);
                        // As in the expertise editor, the cache is replaced even with a null
                        // entity, and the views then keep their previous text.
                        Contants.docInfo = docInfoEntity;
                        if (docInfoEntity != null) {
                            if (docInfoEntity.practiceTimeLong > 0) {
                                docInfoEntity.practiceTimeStr = DateTimeUtils.formatData(docInfoEntity
                                        .practiceTimeLong);
                            }
                            DoctorInfoManager.getInstance().setDoctorInfo(NewDocInfoActivity.this, LoginSession
                                    .getPin(), docInfoEntity);
                        }
                        refreshData(docInfoEntity);
                    }

                    @Override
                    public void onErrorCompleted() {
                        ToastUtils.show(NewDocInfoActivity.this, "获取医生数据失败，请重试");

                    }
                }));
    }

    private void refreshData(DocInfoEntity docInfoEntity) {
        if (docInfoEntity != null) {
            name.setText(docInfoEntity.name);
            Glide.with(this).load(docInfoEntity.img).transform(new GlideRoundTransform(this, 50)).into(avatar);
            // Expertise and introduction share one line, joined by a space, and the whole line is
            // blank when expertise is empty, even if an introduction exists. For example, adept
            // "A" with introduction "B" gives "A B", and adept "A" with no introduction gives "A
            // ".
            goodatTv.setText(TextUtils.isEmpty(docInfoEntity.adept) ? "" : docInfoEntity.adept + " " +
                    (TextUtils.isEmpty(docInfoEntity.introduction) ? "" : docInfoEntity.introduction));
            hospital.setText(TextUtils.isEmpty(docInfoEntity.hospitalName) ? "" : docInfoEntity.hospitalName);
            department.setText(TextUtils.isEmpty(docInfoEntity.secondDepartmentName) ? "" : docInfoEntity
                    .secondDepartmentName);
            // The title text comes from looking up the numeric titleId through
            // Contants.mapDoctorTitle.
            docTitle.setText(Contants.mapDoctorTitle(docInfoEntity.titleId));
        }
    }

    public void onAvatarClick() {
        // Fast repeat taps are dropped so that one tap opens one editor.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        Navigater.gotoMineAvatarEditActivity(this);
    }

    public void onGoodAtClick() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        Navigater.gotoMineGoodAtEditActivity(this);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_new_doc_info;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_doc_info;
    }
}
