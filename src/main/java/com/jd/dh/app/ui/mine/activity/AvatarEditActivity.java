/*
 * Shows the doctor's current avatar from the shared Contants.docInfo cache and lets the doctor
 * replace it. The edit action asks for storage and camera permissions, then opens ImgSelActivity
 * set up for one cropped image, and the chosen file path comes back through a result callback.
 * That path is compressed, uploaded and saved as the doctor's head portrait in one Rx chain. On
 * success the new URL is written back into Contants.docInfo and displayed, so other screens
 * reading that cache see the new avatar without a fetch.
 */
package com.jd.dh.app.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.DoctorBaseInfoResponse;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.ui.imgselector.ImageLoaderImp;
import com.jd.dh.app.ui.imgselector.ImgSelActivity;
import com.jd.dh.app.ui.imgselector.ImgSelConfig;
import com.jd.dh.app.ui.imgselector.common.Constant;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.util.PermissionUtils;

import rx.Observable;
import rx.functions.Func1;

public class AvatarEditActivity extends BaseForResultActivity {
    ImageView jdDraweeView;

    YZDoctorRepository yzDoctorRepository = new YZDoctorRepository();
    ImageLoaderImp imageLoader = new ImageLoaderImp();

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        jdDraweeView = findViewById(R.id.big_avatar);
        toolbar.inflateMenu(R.menu.avatar_edit_topright);
        // Contants.docInfo is a static cache filled by the doctor-info screens; when it is null
        // the image view is simply left empty.
        if (Contants.docInfo != null) {
            Glide.with(this).load(Contants.docInfo.img).into(jdDraweeView);
        }
    }

    /**
     * Entry point for the edit action; the MenuItem argument is not read. Taps inside the
     * fast-double-click window are dropped so a quick double tap opens only one picker.
     */
    public void toEdit(MenuItem item) {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        // Editing proceeds only when both storage and camera are granted; if any is denied the
        // callback does nothing and the screen stays as it is. The Chinese strings are the display
        // labels paired with each permission.
        PermissionUtils.requestPermissionsWithoutAlertAndToast(this, new
                        PermissionUtils
                                .RequestPermissionsCallback() {
                            @Override
                            public void onAllPermissionsGranted() {
                                doEdit();
                            }

                            @Override
                            public void onSomePermissionDenied() {


                            }
                        }, new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"), new Pair<>(Manifest
                                .permission.CAMERA,
                        "相机"));
    }

    private void doEdit() {
        // The new response object carries no data in; it only holds the uploaded URL between the
        // update step and onNext, where the success check reads it.
        DoctorBaseInfoResponse requestBean = new DoctorBaseInfoResponse();
        popAvatarChoosePanel(requestBean);
    }

    /**
     * Expects uris to hold at least one path; only the first is used, which matches the
     * single-selection picker config. The steps run as compress, then upload, then profile update,
     * each starting only when the previous one emits.
     */
    private void submitDoctorHeadImg(final DoctorBaseInfoResponse requestBean, List<String> uris) {
        String currentUrl = JfsImgUtil.getLocalUrl(uris.get(0));
        List<String> currentList = new ArrayList<String>();
        currentList.clear();
        currentList.add(currentUrl);
        // The loading dialog is dismissed in both onErrorCompleted and onNext, so it is cleared
        // after a result or an error.
        showLoading("提交中...");
        yzDoctorRepository.compressImg(currentList)
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> strings) {
                        return yzDoctorRepository.upload(strings);
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // Only the avatar argument is set; the other two are null, the slots
                        // GoodAtEditActivity fills with expertise and introduction.
                        requestBean.headPortrait = s;
                        return yzDoctorRepository.updateBasedataDoctorInfo(s, null, null);
                    }
                })
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onErrorCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Boolean data) {
                        if (data && !TextUtils.isEmpty(requestBean.headPortrait)
                                && (requestBean.headPortrait.startsWith("http:")
                                || requestBean.headPortrait.startsWith("https:"))) {
                            ToastUtils.show(AvatarEditActivity.this, "该信息修改成功");
                            if (Contants.docInfo != null) {
                                // Writing back to the shared cache keeps screens that read
                                // Contants.docInfo in step until their next fetch.
                                Contants.docInfo.img = requestBean.headPortrait;
                            }
                            Glide.with(AvatarEditActivity.this).load(requestBean.headPortrait).into(jdDraweeView);
                        }
                        dismissLoading();
                    }
                });
    }


    /**
     * The picker settings go through the static Constant.config rather than the intent, so they
     * are assigned before ImgSelActivity is launched.
     */
    private void popAvatarChoosePanel(final DoctorBaseInfoResponse basedataDoctorPropertyApplyCommitOrUpdateRequestBean) {
        Constant.config = new ImgSelConfig.Builder(this, imageLoader)
                // 是否多选
                .multiSelect(false)
                // 设置最大选择图片数目
                .maxNum(1)
                //是否显示相机
                .needCamera(true)
                //是否剪切
                .needCrop(true)
                .rememberSelected(false)
                .build();
        Intent intent = new Intent(this, ImgSelActivity.class);
        startActivityForResult(intent, -1, new SuccessResultHandler() {
            @Override
            public void onResult(Intent data) {
                // The picker's selection arrives under the "result" extra and is passed on
                // unchecked, so the list must hold at least one path.
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("result");
                submitDoctorHeadImg(basedataDoctorPropertyApplyCommitOrUpdateRequestBean, stringArrayListExtra);
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_avatar_edit;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_mine_avatar_edit;
    }
}
