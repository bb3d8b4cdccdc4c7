/*
 * Drug search screen built on BaseSearchActivity: it fetches keyword results as OpenRpSearchEntity
 * from OpenRpRepository and opens RpDetailActivity for a chosen drug. On start it reads four
 * values from the launching Intent: the prescription id, the diagnosis text, the doctor title id
 * and an optional list of ids of drugs already added. It then requests a recommendation list and
 * renders it as tappable chips that rerun the search with a drug name. The same four values are
 * written to the saved-instance Bundle and read back, so a recreated screen keeps them. Choosing a
 * drug whose id is in the filter list shows a toast instead of navigating.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.OpenRpRepository;
import com.jd.dh.app.api.prescription.OpenRpSearchEntity;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.utils.ArrayUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.BaseSearchActivity;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.RpSuggestionsAdapter;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * @desc 查询药品页面
 */
public class SearchRpActivity extends BaseSearchActivity<OpenRpSearchEntity> {

    /**
     * Set by the injector in init, and every network request on this screen goes through it.
     */
    @Inject
    OpenRpRepository openRpRepository;

    /**
     * Each key is used both for the Intent extra and for the saved-instance Bundle entry.
     */
    public static final String REQ_PARAM_RX_ID = "REQ_KEY_RX_ID";
    public static final String REQ_PARAM_DIAGNOSIS = "REQ_KEY_DIAGNOSIS";
    public static final String REQ_PARAM_DOCTOR_TITLE_ID = "REQ_KEY_DOC_TITLE_ID";
    public static final String REQ_PARAM_FILTER_RP_LIST = "REQ_KEY_FILTER_RP_LIST";

    /**
     * -1 is the fallback used when the extra or the saved value is absent.
     */
    private long rxId = -1;
    private String diagnosisInfo;
    private long doctorTitleId = -1;
    /**
     * Ids of drugs already on the prescription. Null means that no suggestion is filtered out.
     */
    private List<Long> filterRpList = null;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.init, so openRpRepository is already set when the base setup
        // runs.
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule()).inject(this);
        super.init(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            rxId = intent.getLongExtra(REQ_PARAM_RX_ID, -1);
            diagnosisInfo = intent.getStringExtra(REQ_PARAM_DIAGNOSIS);
            doctorTitleId = intent.getLongExtra(REQ_PARAM_DOCTOR_TITLE_ID, -1);
            long[] idList = intent.getLongArrayExtra(REQ_PARAM_FILTER_RP_LIST);
            if (idList != null) {
                // The primitive array is boxed so that contains can be checked later. For example,
                // {12, 40} becomes a fixed-size list of two Longs.
                filterRpList = Arrays.asList(ArrayUtils.toObject(idList));
            }
        }
        // Runs after the extras are read, so the recommendation request carries this screen's
        // rxId, doctorTitleId and diagnosis.
        loadRecommendRpList();
    }

    @Override
    protected void onSuggestionClicked(OpenRpSearchEntity suggestion) {
        // A drug that has already been added keeps the user on this screen with a toast.
        if (filterRpList != null && filterRpList.contains(suggestion.medicineId)) {
            ToastUtils.show(this, "该药品已被添加，请选择其他药品");
        } else {
            RpDetailActivity.toRpDetailActivity(this, suggestion.medicineId, rxId);
            finish();//跳转详情即可finish
        }
    }

    @Override
    protected Observable<List<OpenRpSearchEntity>> getDataObservable(String keyword) {
        // Search results are scoped by the title id in Contants.docInfo, not by the doctorTitleId
        // extra. With no doctor info the id sent is 0, and the cast narrows it to int.
        return openRpRepository.searchMedicine(keyword,
                (int) (null == Contants.docInfo ? 0 : Contants.docInfo.titleId), rxId);
    }

    @Override
    protected BaseSuggestionsAdapter<OpenRpSearchEntity> getSuggesstionsAdapter() {
        return new RpSuggestionsAdapter();
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_rp_search;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(REQ_PARAM_RX_ID, rxId);
        // A null diagnosis is stored as an empty string. The filter list is stored only when
        // present, so a restore without it leaves filterRpList as it was.
        outState.putString(REQ_PARAM_DIAGNOSIS, null != diagnosisInfo ? diagnosisInfo : "");
        outState.putLong(REQ_PARAM_DOCTOR_TITLE_ID, doctorTitleId);
        if (filterRpList != null) {
            outState.putLongArray(REQ_PARAM_FILTER_RP_LIST, ArrayUtils.toPrimitive((Long[]) filterRpList.toArray()));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            rxId = savedInstanceState.getLong(REQ_PARAM_RX_ID, -1);
            diagnosisInfo = savedInstanceState.getString(REQ_PARAM_DIAGNOSIS);
            doctorTitleId = savedInstanceState.getLong(REQ_PARAM_DOCTOR_TITLE_ID, -1);
            long[] idList = savedInstanceState.getLongArray(REQ_PARAM_FILTER_RP_LIST);
            if (idList != null) {
                filterRpList = Arrays.asList(ArrayUtils.toObject(idList));
            }
        }
    }

    @Override
    protected String getSearchHintString() {
        return "药品名如通用名、商品名、品牌名或助记码";
    }

    @Override
    protected String getEmptyView() {
        return "该关键词暂无药品匹配，请重新输入";
    }

    @Override
    protected boolean isShowRecommendView() {
        // True only after a non-empty recommendation list has added chips to the flow view.
        return recommendFlowView != null && recommendFlowView.getChildCount() > 0;
    }

    private void loadRecommendRpList() {
        // A missing diagnosis becomes an empty string before the request, and the field keeps that
        // value for later saves.
        diagnosisInfo = (null == diagnosisInfo ? "" : diagnosisInfo);
        openRpRepository.getRecommendRpList(rxId, doctorTitleId, diagnosisInfo)
                .subscribe(new DefaultErrorHandlerSubscriber<List<OpenRpSearchEntity>>() {
                    @Override
                    public void onErrorCompleted() {
                    }

                    @Override
                    public void onNext(List<OpenRpSearchEntity> openRpSearchEntityList) {
                        renderRecommendRpList(openRpSearchEntityList);
                    }
                });
    }

    public void renderRecommendRpList(List<OpenRpSearchEntity> rpList) {
        if (rpList != null && rpList.size() > 0) {
            // The recommendation panel is only revealed while the search box is empty, so a
            // response that arrives after the user has typed leaves it hidden.
            if (TextUtils.isEmpty(getSearchKeyword())) {
                recommendRootView.setVisibility(View.VISIBLE);
            }
            recommendFlowView.setVisibility(View.VISIBLE);
            // Old chips are removed first, so a repeated load replaces them instead of appending.
            recommendFlowView.removeAllViews();
            for (OpenRpSearchEntity item : rpList) {
                TextView textView = (TextView) getLayoutInflater()
                        .inflate(R.layout.search_fragment_recommend_flow_item, recommendFlowView, false);
                // A drug with an empty name still has a chip added, but it has no text and no
                // click listener.
                if (!TextUtils.isEmpty(item.medicineName)) {
                    // 设置推荐文本显示
                    textView.setText(item.medicineName);
                    textView.setTag(item);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsEngine.trackSimpleEvent(getApplicationContext(), "Drugsearchsuggestclick");
                            // The entity is read back from the view's tag, and its name becomes
                            // the new search keyword.
                            Object o = v.getTag();
                            if (o instanceof OpenRpSearchEntity) {
                                OpenRpSearchEntity item = (OpenRpSearchEntity) o;
                                searchKeyword(item.medicineName);
                            }
                        }
                    });
                }
                recommendFlowView.addView(textView);
            }
        } else {
            // A null or empty list hides the whole panel and logs a blank-page statistics event.
            recommendRootView.setVisibility(View.GONE);
            StatisticsEngine.trackSimpleEvent(getApplicationContext(), "Drugsearchblankpage");
        }
    }
}
