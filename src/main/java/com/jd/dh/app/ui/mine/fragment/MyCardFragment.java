/*
 * Shows a doctor's card with a QR code. newInstance packs a DoctorCardEntity into the arguments
 * and onCreate reads it back. onCreateView inflates and binds the layout, and onViewCreated fills
 * the texts and avatar from the shared Contants.docInfo and the QR image from the card's URL.
 * After the view is bound, createBitmapFromView can snapshot the card layout into a Bitmap.
 */
package com.jd.dh.app.ui.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Bean.DoctorCardEntity;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.widgets.GlideRoundTransform;
import com.jd.yz.R;

import jd.cdyjy.inquire.ui.BaseFragment;

/**
 * 医生名片二维码
 */
public class MyCardFragment extends BaseFragment {

    @BindView(R.id.mycard_layout)
    RelativeLayout cardLayout;
    @BindView(R.id.mycard_photo)
    ImageView infoPhoto;
    @BindView(R.id.mycard_info_name)
    TextView infoName;
    @BindView(R.id.mycard_info_title)
    TextView infoTitle;
    @BindView(R.id.mycard_info_department)
    TextView infoDepartment;
    @BindView(R.id.mycard_info_hospital)
    TextView infoHospital;
    @BindView(R.id.mycard_info_adepter)
    TextView infoAdepter;
    @BindView(R.id.mycard_info_introduction)
    TextView infoIntroduction;
    @BindView(R.id.mycard_code_info)
    ImageView qrCode;
    /**
     * Card passed in through the arguments; only its QR code URL is used, while every other
     * displayed value comes from Contants.docInfo.
     */
    private DoctorCardEntity doctorCard;

    /**
     * The card is stored in the arguments Bundle so the framework can restore it when it recreates
     * the fragment; the "doctorCard" key must match the one read in onCreate.
     */
    public static MyCardFragment newInstance(@NonNull DoctorCardEntity doctorCard) {
        MyCardFragment fragment = new MyCardFragment();
        Bundle b = new Bundle();
        b.putSerializable("doctorCard", doctorCard);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            doctorCard = (DoctorCardEntity) args.getSerializable("doctorCard");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields, so it must run before onViewCreated calls
        // initDoctorCardInfo.
        View v = inflater.inflate(R.layout.fragment_mycard, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDoctorCardInfo();
    }

    /**
     * Returns before touching any view when Contants.docInfo is null, which leaves the layout's
     * default texts and images in place. The avatar is loaded through a rounded transform sized by
     * the my_qrcode_avatar_width dimension, and patient_avatar is shown both while loading and on
     * failure.
     */
    private void initDoctorCardInfo() {
        if (Contants.docInfo == null) {
            return;
        }
        DocInfoEntity info = Contants.docInfo;
        Glide.with(this)
                .load(JfsImgUtil.getHttpUrl(info.img))
                .transform(new GlideRoundTransform(getActivity(), (int) getResources().getDimension(R.dimen.my_qrcode_avatar_width)))
                .error(R.drawable.patient_avatar)
                .placeholder(R.drawable.patient_avatar)
                .into(infoPhoto);
        infoName.setText(info.name);
        infoTitle.setText(info.titleName);
        infoDepartment.setText(info.secondDepartmentName);
        infoHospital.setText(info.hospitalName);
        // A null or empty introduction still fills the template, using the no-data string, so the
        // label text stays present; Html.fromHtml lets markup in the template render.
        if (!TextUtils.isEmpty(info.introduction)) {
            infoIntroduction.setText(Html.fromHtml(getString(R.string.app_qrcode_intro_template, info.introduction)));
        } else {
            infoIntroduction.setText(Html.fromHtml(getString(R.string.app_qrcode_intro_template, getString(R.string.app_current_no_data))));
        }
        if (!TextUtils.isEmpty(info.adept)) {
            infoAdepter.setText(Html.fromHtml(getString(R.string.app_qrcode_adepter_template, info.adept)));
        } else {
            infoAdepter.setText(Html.fromHtml(getString(R.string.app_qrcode_adepter_template, getString(R.string.app_current_no_data))));
        }
        // The QR image uses doctorCard rather than docInfo, with default_pictures shown while
        // loading and on error.
        Glide.with(this)
                .load(JfsImgUtil.getHttpUrl(doctorCard.getQrCodeUrl()))
                .error(R.drawable.default_pictures)
                .placeholder(R.drawable.default_pictures)
                .into(qrCode);
    }

    /**
     * Returns null before binding, or after it is cleared, when cardLayout is null.
     * Bitmap.createBitmap copies the drawing cache, so the result stays valid after the cache is
     * disabled and released on the next line.
     */
    public Bitmap createBitmapFromView() {
        if (cardLayout != null) {
            cardLayout.setDrawingCacheEnabled(true);
            cardLayout.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(cardLayout.getDrawingCache());
            cardLayout.setDrawingCacheEnabled(false);
            return bitmap;
        }
        return null;
    }
}
