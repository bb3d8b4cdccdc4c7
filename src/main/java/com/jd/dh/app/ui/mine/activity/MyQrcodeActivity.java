/*
 * Shows the doctor's own QR code page, filling avatar, name, title line, introduction and
 * expertise from a DocInfoEntity. updateView first lets BaseQrcodeActivity do its own work, then
 * loads the avatar with a rounded transform and sets the texts. Each of the two long texts is put
 * into an HTML string template and rendered, with a no-data string used when the field is empty.
 * The remaining overrides supply the toolbar title, layout, logo and a business type of 0.
 */
package com.jd.dh.app.ui.mine.activity;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.widgets.GlideRoundTransform;
import com.jd.yz.R;

/**
 * 我的二维码
 */
public class MyQrcodeActivity extends BaseQrcodeActivity {

  @BindView(R.id.myqrcode_name)
  TextView name;
  @BindView(R.id.myqrcode_department_hospital_title)
  TextView titleDepartmentAndHospital;

  @BindView(R.id.avatar_iv)
  ImageView avatarIv;
  @BindView(R.id.intro_tv)
  TextView introTv;
  @BindView(R.id.adepter_tv)
  TextView adepterTv;

  @Override
  protected int toolbarTitleRes() {
    return R.string.title_myqrcode;
  }

  @Override
  public void updateView(DocInfoEntity bean) {
    // Base handling runs before this subclass fills its own views.
    super.updateView(bean);
    // The image path goes through JfsImgUtil to get a full HTTP URL, and the corner radius comes
    // from the avatar width dimension.
    Glide.with(this)
        .load(JfsImgUtil.getHttpUrl(bean.img))
        .transform(new GlideRoundTransform(MyQrcodeActivity.this,
            (int) getResources().getDimension(R.dimen.my_qrcode_avatar_width)))
        .into(avatarIv);

    name.setText(bean.name);
    // Title and department share the first line and the hospital goes on the second: titleName A,
    // department B and hospital C give A | B, a line break, then C.
    titleDepartmentAndHospital.setText(bean.titleName + " | " + bean.secondDepartmentName + "\n" + bean.hospitalName);
    // An empty or null introduction puts the no-data string into the same template, so the label
    // part of the template still shows.
    if (!TextUtils.isEmpty(bean.introduction)) {
      introTv.setText(Html.fromHtml(getString(R.string.app_qrcode_intro_template, bean.introduction)));
    } else {
      introTv.setText(Html.fromHtml(getString(R.string.app_qrcode_intro_template, getString(R.string.app_current_no_data))));
    }

    // Same fallback rule as the introduction, applied to the expertise text.
    if (!TextUtils.isEmpty(bean.adept)) {
      adepterTv.setText(Html.fromHtml(getString(R.string.app_qrcode_adepter_template, bean.adept)));
    } else {
      adepterTv.setText(Html.fromHtml(getString(R.string.app_qrcode_adepter_template, getString(R.string.app_current_no_data))));
    }
  }

  @Override public int getBusinessType() {
    return 0;
  }

  @Override
  public int getLayoutContentId() {
    return R.layout.activity_myqrcode;
  }

  @Override
  public int getLogoResId() {
    return R.drawable.qrcode_logo_white;
  }
}
