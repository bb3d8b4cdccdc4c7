/*
 * Shows one business card page per hospital for the signed-in doctor, and lets the user save the
 * selected card to the album or share it. init binds views, injects the repository and, when
 * Contants.docInfo is set, fetches the card list behind a loading dialog. showCard then runs on
 * the UI thread to check the storage permission and build the tabs and the TabPagerAdapter. Save
 * and share both read the selected tab index and ask the adapter for that card's bitmap or QR URL,
 * so they do nothing until the list has arrived.
 */
package com.jd.dh.app.ui.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.andcomm.app.Ext;
import com.jd.andcomm.ext.rx.TransformUtils;
import com.jd.dh.app.Bean.DoctorCardEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseSharableActivity;
import com.jd.dh.app.ui.imgselector.utils.FileUtils;
import com.jd.dh.app.ui.mine.fragment.MyCardFragment;
import com.jd.dh.app.ui.view.EnhanceTabLayout;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import jd.cdyjy.inquire.util.PermissionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 名片
 */
public class MyCardActivity extends BaseSharableActivity {

    /**
     * Pages of cards; its adapter is set only after the card list is loaded.
     */
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    EnhanceTabLayout mTabLayout;

    @Inject
    CommonRepository commonRepository;

    /**
     * Null until initIndicatorTabs runs; save and share check it for null before use.
     */
    private TabPagerAdapter mTabPagerAdapter;
    /**
     * Loading dialog opened in init and closed on both the error and the completion path.
     */
    private Dialog dialog;

    @Override
    public int getLayoutContentId() {
        return R.layout.activiy_my_card;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_mycard;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Views must be bound and the repository injected before the request below uses them.
        ButterKnife.bind(this);
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);

        // Without doctor info there is no platformId to query, so no dialog is shown and no tabs
        // are ever built.
        if (Contants.docInfo != null) {
            dialog = LoadingDialogUtil.showToastDialog(this, "名片获取中", R.drawable.loading, true, false, 0L);
            commonRepository.queryDoctorQRCodeList(Contants.docInfo.platformId).subscribe(new DefaultErrorHandlerSubscriber<List<DoctorCardEntity>>() {
                @Override
                public void onErrorCompleted() {
                    LoadingDialogUtil.close(dialog);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    LoadingDialogUtil.close(dialog);
                }

                @Override
                public void onNext(List<DoctorCardEntity> doctorCards) {
                    if (doctorCards != null) {
                        showCard(doctorCards);
                    } else {
                        ToastUtils.show(MyCardActivity.this, "数据异常");
                    }
                }

                @Override
                public boolean onErrorHandler(String code, String msg) {
                    ToastUtils.show(MyCardActivity.this, msg);
                    return true;
                }
            });
        }
    }

    @OnClick(R.id.mycard_save)
    public void onSave() {
        // With no usable storage only a toast is shown and nothing is written.
        if (FileUtils.isSdCardAvailable()) {
            // The current time in milliseconds goes into the name, giving a file such as
            // DCIM/share_qrcode_image_<millis>.png, so repeated saves do not overwrite one
            // another.
            final String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/share_qrcode_image_" + System.currentTimeMillis() + ".png";
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(final Subscriber subscriber) {
                    try {
                        // The bitmap is drawn from a view, so capture and write are posted to the
                        // UI thread. onNext is emitted only after that runnable has written the file.
                        final boolean[] saved = new boolean[1];
                        final Exception[] error = new Exception[1];
                        // The one-count latch hands the result back from the UI runnable to this
                        // thread.
                        final CountDownLatch latch = new CountDownLatch(1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    saveBitmapFile(imgPath);
                                    saved[0] = new File(imgPath).exists();
                                    if (saved[0]) {
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
                                    }
                                } catch (Exception e) {
                                    error[0] = e;
                                } finally {
                                    // Counting down in finally releases the waiting thread even
                                    // when capture or write throws.
                                    latch.countDown();
                                }
                            }
                        });
                        // Blocks until the UI runnable finishes, so saved and error are read only
                        // after they have been set.
                        latch.await();
                        if (error[0] != null) {
                            throw error[0];
                        }
                        // saveBitmapFile returns silently when no bitmap exists, leaving no file;
                        // this check turns that case into an error instead of a false success.
                        if (!saved[0]) {
                            throw new IllegalStateException("名片图片未保存");
                        }
                        // Each emission is guarded so nothing is delivered to a subscriber that
                        // has already unsubscribed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Object());
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    ToastUtils.show(MyCardActivity.this, R.string.app_saved_to_system_album);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Concatenating an empty string logs the text null instead of passing a null
                    // message to the logger.
                    Ext.getLogger().e("名片", throwable.getMessage() + "");
                }
            });
        } else {
            ToastUtils.show(this, "找不到可用的存储设备");
        }
    }

    private void saveBitmapFile(String imgPath) {
        // TabLayout reports -1 when no tab is selected; getCardBitmap's range check then yields
        // null and nothing is written.
        Bitmap bitmap = mTabPagerAdapter == null ? null : mTabPagerAdapter.getCardBitmap(mTabLayout.getTabLayout().getSelectedTabPosition());
        if (bitmap == null || TextUtils.isEmpty(imgPath)) {
            return;
        }
        createFileFromBitmap(bitmap, imgPath);
    }

    @OnClick(R.id.mycard_shared)
    public void onShared() {
        // Bitmap and URL come from the same selected index, so the shared image and link belong to
        // one card.
        Bitmap bitmap = mTabPagerAdapter == null ? null : mTabPagerAdapter.getCardBitmap(mTabLayout.getTabLayout().getSelectedTabPosition());
        String qrCodeUrl = mTabPagerAdapter == null ? null : mTabPagerAdapter.getQrUrl(mTabLayout.getTabLayout().getSelectedTabPosition());
        // Sharing needs both; a missing one ends the click without any message.
        if (bitmap == null || TextUtils.isEmpty(qrCodeUrl)) {
            return;
        }
        shareToWechat(bitmap, qrCodeUrl);
    }

    private void shareToWechat(Bitmap bitmap, String qrCodeUrl) {
        // Title and description come from the shared doctor info, so nothing is shared or tracked
        // without it.
        if (Contants.docInfo != null) {
            StatisticsEngine.trackSimpleEvent(this, "My_Card_Share");
            // Joins title, name and a fixed suffix with no separators, while desc puts the
            // hospital and the department on two lines.
            String title = Contants.docInfo.titleName + Contants.docInfo.name + "邀请您问诊";
            String desc = Contants.docInfo.hospitalName + "\n" + Contants.docInfo.secondDepartmentName;
            popSharePopupwindow(2, null, qrCodeUrl, title, desc, bitmap);
        }
    }

    private void showCard(final List<DoctorCardEntity> doctorCards) {
        // The result callback may arrive off the main thread, so the permission check and view
        // changes are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkSDCardPermission();
                initIndicatorTabs(doctorCards);
            }
        });
    }

    private void checkSDCardPermission() {
        // Runtime permissions exist only from API 23, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkStorageReadPermission(MyCardActivity.this,new PermissionUtils.PermissionCheckResult() {
                @Override public void permissionCancel() {
                    ToastUtils.makeToast(MyCardActivity.this,R.string.ddtl_permission_sd_failed);
                }
                // Permission already granted needs no action.
                @Override public void hasPermission() {
                }
            });
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
        grantResults) {
        // Only results 2 and 3 from PermissionUtils lead to a toast; every other value is ignored.
        switch (PermissionUtils.processPermissionResult(this,requestCode,permissions,grantResults)){
            case 2:
            case 3:
                processPermissionResult(requestCode);
                break;
            default:
                break;
        }
    }

    private void processPermissionResult(int requestCode){
        // Request codes 67 and 68 show the storage failure message; any other code shows the
        // generic cancel message.
        switch (requestCode) {
            case 67:
            case 68:
                ToastUtils.makeToast(MyCardActivity.this,R.string.ddtl_permission_sd_failed);
                break;
            default:ToastUtils.makeToast(MyCardActivity.this,R.string.ddtl_permission_cancle);
                break;
        }
    }

    private void initIndicatorTabs(List<DoctorCardEntity> doctorCards) {
        // Keeping as many offscreen pages as there are cards stops the pager from destroying pages
        // as the user swipes, so each fragment stays created for bitmap capture.
        mViewPager.setOffscreenPageLimit(doctorCards.size());
        // Tabs are added in list order, so tab i, page i and card i line up, which getCardBitmap
        // and getQrUrl rely on.
        for (int i = 0; i < doctorCards.size(); i++) {
            mTabLayout.addTab(doctorCards.get(i).getHospitalName());
        }
        mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), doctorCards);
        mViewPager.setAdapter(mTabPagerAdapter);
        // Keeps the tab selection in step when the user swipes between pages.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));
        mTabLayout.setupWithViewPager(mViewPager);
        // The start page comes from the shared static Contants.current_inquiry_tab.
        mViewPager.setCurrentItem(Contants.current_inquiry_tab);
    }

    /**
     * Holds one MyCardFragment per card, built up front in list order, and maps a tab index to
     * that card's bitmap or QR URL.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Built once in the constructor and never changed; getItem hands out these same instances.
         */
        private final ArrayList<MyCardFragment> mFragments = new ArrayList<>();
        /**
         * After construction this holds the caller's list itself, not a copy.
         */
        private List<DoctorCardEntity> doctorCards = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm, List<DoctorCardEntity> doctorCards) {
            super(fm);
            this.doctorCards = doctorCards;
            // For three cards this creates three fragments at indexes 0 to 2, matching the tabs.
            for (int i = 0; i < doctorCards.size(); i++) {
                mFragments.add(MyCardFragment.newInstance(doctorCards.get(i)));
            }
        }

        public Bitmap getCardBitmap(int index) {
            // Indexes outside 0 to size minus 1, including -1 for no selection, return null
            // instead of throwing.
            return index >= 0 && index < mFragments.size() ? mFragments.get(index).createBitmapFromView() : null;
        }

        public String getQrUrl(int index) {
            // Uses the same bounds check as getCardBitmap, so an invalid index gives null.
            return index >= 0 && index < doctorCards.size() ? doctorCards.get(index).getQrCodeUrl() : null;
        }

        @Override
        public Fragment getItem(int position) {
            // No bounds check here; the pager asks only for positions below getCount.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Count comes from the card list, which has the same length as mFragments.
            return doctorCards.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return doctorCards.get(position).getHospitalName();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter is notified.
            return POSITION_NONE;
        }
    }
}
