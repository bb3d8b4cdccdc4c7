/*
 * Prescription search screen built on BaseSearchActivity. The keyword is sent with the logged-in
 * user's pin to RxRepository, and the returned page is reduced to its list of RxDetailEntity.
 * Choosing an entry opens that prescription through Navigater, and the repository is injected in
 * init before the base class initializes.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.prescription.RxDetailEntity;
import com.jd.dh.app.api.prescription.RxPageEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.widgets.BaseSearchActivity;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.RxSuggestionsAdapter;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class SearchRxActivity extends BaseSearchActivity<RxDetailEntity> {
    @Override
    protected BaseSuggestionsAdapter<RxDetailEntity> getSuggesstionsAdapter() {
        return new RxSuggestionsAdapter();
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_rx_search;
    }

    @Inject
    RxRepository rxRepository;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule()).inject(this);
        super.init(savedInstanceState);
    }


    @Override
    protected void onSuggestionClicked(RxDetailEntity suggestion) {
        // A null suggestion is ignored instead of being opened.
        if (null != suggestion) {
            Navigater.showPrescriptionWithRxId(this, suggestion.rxId, 1);
        }
    }

    @Override
    protected Observable<List<RxDetailEntity>> getDataObservable(String keyword) {
        // Only the data list of the returned page is kept. The request passes just the pin and the
        // keyword.
        return rxRepository.searchRxPage(LoginSession.getPin(),
                keyword).map(new Func1<RxPageEntity, List<RxDetailEntity>>() {
            @Override
            public List<RxDetailEntity> call(RxPageEntity openRxPageEntity) {
                // A null page, or a page whose data is null or empty, becomes a new empty list, so
                // the search base always receives a non-null list. For example, a page with data =
                // null yields [].
                if (null == openRxPageEntity) {
                    return new ArrayList<>();
                }
                if (null != openRxPageEntity.data && openRxPageEntity.data.size() > 0) {
                    return openRxPageEntity.data;
                }
                return new ArrayList<>();
            }
        });
    }


    @Override
    protected String getSearchHintString() {
        return "输入患者姓名搜索处方";
    }

    @Override
    protected String getEmptyView() {
      return "无对应的处方记录";
    }

}
