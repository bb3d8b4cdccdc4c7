/*
 * Full-screen popup that shows one advertisement passed in its launching intent. It loads the ad
 * image and records a show event. The close button finishes it with a custom exit animation.
 * Tapping the image closes the popup, opens the ad's detail page and records a click event. It
 * also implements AdHelper's ad interface, where requestAd subscribes through AdHelper with this
 * activity as the callback.
 */
package com.jd.dh.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.AdBean;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.ad.AdHelper;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import javax.inject.Inject;

import com.jd.andcomm.image_load.ImageLoader;

/**
 * 广告弹窗页面
 *
 */
public class AdActivity extends BaseFullScreenActivity implements AdHelper.AdInterface {
    /**
     * Intent extra key under which a Serializable AdBean must be supplied; without it the activity
     * finishes at once.
     */
    public static final String KEY_AD = "KEY_AD";

    @Inject
    CommonRepository commonRepository;

    @BindView(R.id.ad_iv)
    ImageView adIv;
    @BindView(com.jd.tfy.R.id.close_iv)
    ImageView closeIv;

    private AdBean mAdBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything uses commonRepository, which only requestAd needs.
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);
        setContentView(R.layout.activity_ad);
        // Binding has to follow setContentView so the ad and close views exist; binding throws if
        // a required view is missing.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAdBean = (AdBean) getIntent().getSerializableExtra(KEY_AD);
        if (mAdBean == null) {
            Logger.d(TAG, "AdBean is null");
            // Returning right after finish keeps showAd from dereferencing a null bean.
            finish();
            return;
        }
        showAd(mAdBean);
    }

    private void requestDialogAd() {
        requestAd(getAdKey());
    }

    @Override
    public void requestAd(String adKey) {
        // The subscription returned by AdHelper is passed to managerSubscription. The current bean
        // is then shown straight away, not after the request answers.
        managerSubscription(AdHelper.requestAd(this, commonRepository, adKey, this));
        showAd(mAdBean);
    }

    @Override
    public void showAd(AdBean adBean) {
        // Replacing mAdBean here means later taps use whichever bean was shown last.
        mAdBean = adBean;
        adIv.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(adIv, mAdBean.getImg());

        StatisticsEngine.trackEventByTitleParam(getApplication(),
                "HomePage_Popup_Show", mAdBean.getSubTitle());
    }

    @Override
    @OnClick(com.jd.tfy.R.id.close_iv)
    public void closeAd() {
        finish();
        // Called right after finish so the given animations replace the default exit transition.
        overridePendingTransition(R.anim.shrink_fade_out_from_bottom, R.anim.hide_to_top);
    }

    @Override
    @OnClick(R.id.ad_iv)
    public void toAdDetail() {
        // An empty ad has nothing to open, so the tap is ignored and the popup stays open.
        if (AdHelper.isAdEmpty(mAdBean)) {
            return;
        }
        closeAd();
        Navigater.gotoAdDetail(this, mAdBean);
        StatisticsEngine.trackEventByTitleParam(getApplication(),
                "HomePage_Popup_Click", mAdBean.getTitle());
    }

    @Override
    public String getAdKey() {
        return "AD_KEY_DIALOG";
    }

    @Override
    public void skipAd() {
    }
}
