/*
 * Read-only profile page for the doctor held in Contants.docInfo. init binds the views and, when
 * that info exists, refreshData fills in the avatar, expertise, name, sex, age, hospital,
 * department and title, recording one analytics event per field. A tap on the avatar row only
 * records an event, while a tap on the expertise row opens the expertise editor.
 */
package com.jd.dh.app.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.widgets.GlideRoundTransform;
import com.jd.dh.app.widgets.JdDraweeView;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

public class DocInfoActivity extends BaseWhiteToolbarActivity {

    @BindView(R.id.avatar)
    JdDraweeView avatar;

    @BindView(R.id.mine_doc_info_goodat_tv)
    TextView goodatTv;
    @BindView(R.id.mine_doc_info_name_tv)
    TextView name;
    @BindView(R.id.mine_doc_info_sex_tv)
    TextView sex;
    @BindView(R.id.mine_doc_info_age_tv)
    TextView age;
    @BindView(R.id.mine_doc_info_hospital_tv)
    TextView hospital;
    @BindView(R.id.mine_doc_info_department_tv)
    TextView department;
    @BindView(R.id.mine_doc_info_title_tv)
    TextView docTitle;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_doc_info;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_doc_info;
    }

    /**
     * Views are bound before refreshData writes to them; with no docInfo the fields keep their
     * layout defaults and no events are recorded.
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        if (Contants.docInfo != null) {
            refreshData(Contants.docInfo);
        }
    }

    /**
     * 页面填充数据
     */
    private void refreshData(DocInfoEntity docInfoEntity) {
        // Loads the avatar through Glide with a rounded-corner transform of 50.
        Glide.with(this).load(JfsImgUtil.getHttpUrl(docInfoEntity.img)).transform(new GlideRoundTransform(this, 50)).into(avatar);
        // The introduction is shown only when adept is non-empty. Adept "A" with introduction "B"
        // gives "A B"; adept "A" with no introduction gives "A " with a trailing space; an empty
        // adept gives "" even when an introduction exists.
        goodatTv.setText(TextUtils.isEmpty(docInfoEntity.adept) ? ""
                : (docInfoEntity.adept + " " + (TextUtils.isEmpty(docInfoEntity.introduction) ? "" : docInfoEntity.introduction)));
        name.setText(docInfoEntity.name);
        // Only 1 maps to 男; every other value, including 0, shows 女.
        sex.setText(docInfoEntity.sex == 1 ? "男" : "女");
        // Appending "" turns age into text, so 35 becomes "35".
        age.setText(docInfoEntity.age + "");
        // A null value and an empty value are both shown as an empty string.
        hospital.setText(TextUtils.isEmpty(docInfoEntity.hospitalName) ? "" : docInfoEntity.hospitalName);
        department.setText(TextUtils.isEmpty(docInfoEntity.firstDepartmentName) ? "" : docInfoEntity.firstDepartmentName);
        docTitle.setText(TextUtils.isEmpty(docInfoEntity.titleName) ? "" : docInfoEntity.titleName);

        // These events fire on every refreshData run, whether or not the fields had values.
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_Name");
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_Sex");
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_Age");
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_Hospital");
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_Departent");
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_Title");

    }

    /**
     * 头像，不可点击编辑状态
     */
    @OnClick(R.id.mine_doc_info_avatar)
    public void onAvatarClick() {
        // Only records the tap; the avatar is not editable on this page.
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_Avatar");
    }

    /**
     * 擅长，进入编辑擅长页面
     */
    @OnClick(R.id.mine_doc_info_goodat)
    public void onGoodAtClick() {
        // Opens the expertise editor first, then records the event.
        Navigater.gotoMineGoodAtEditActivity(this);
        StatisticsEngine.trackSimpleEvent(this, "MineInfo_Get_introduction_adept");
    }
}
