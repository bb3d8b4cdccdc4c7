/*
 * Lists, page by page, the prescriptions of one consultation whose id comes from the fragment
 * arguments. onCreate reads that id and gets a YzPatientRxListViewModel scoped to this fragment.
 * For each page the base list asks for, fetchDataByPage queries through that view model with the
 * base page size and every review status. It converts the reply to list items and reports it back
 * as a first fetch or a load-more. createFirstEmptyView supplies the empty-state view.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.QueryRxInfoByPageResponse;
import com.jd.dh.app.ui.inquiry.adapter.PatientRxListRecyclerAdapter;
import com.jd.dh.app.ui.rx.viewmodel.YzPatientRxListViewModel;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.base.ui.fragment.BaseListFragment;
import com.jd.yz.R;

import java.util.LinkedList;
import java.util.List;

/**
 * The prescriptions written in one consultation ("yz_rx_diagid" argument), paged.
 */
public class PatientRxListFragment extends BaseListFragment<MultiItemEntity> {

    /**
     * queryStatus of the request: every prescription, whatever its review state.
     */
    private static final int QUERY_STATUS_ALL = 0;

    /**
     * Stays -1 when the argument is missing, and is still sent as the consultation id of every
     * query.
     */
    private long diagId = -1;
    private YzPatientRxListViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            diagId = getArguments().getLong("yz_rx_diagid", -1L);
        }
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(YzPatientRxListViewModel.class);
    }

    @Override
    protected BaseQuickAdapter createQuickAdapter() {
        // The adapter starts with an empty list; items arrive through firstFetchComplete and
        // loadMoreComplete.
        return new PatientRxListRecyclerAdapter(recyclerView, new LinkedList<MultiItemEntity>());
    }

    @Override
    protected int pageNum() {
        return PAGE_NUM;
    }

    @Override
    protected void fetchDataByPage(final int page) {
        viewModel.queryRxInfoByPage(diagId, page, pageNum(), QUERY_STATUS_ALL)
                .subscribe(new DefaultErrorHandlerSubscriber<QueryRxInfoByPageResponse>() {
                    @Override
                    public void onNext(QueryRxInfoByPageResponse response) {
                        // A null response hands null to convertItemEntity instead of reading its
                        // list.
                        List<MultiItemEntity> list = viewModel.convertItemEntity(response == null ? null : response.list);
                        // page is final so the callback still knows which page it answers: 1 means
                        // a first fetch, anything else a load-more, and failures below split the
                        // same way.
                        if (page == 1) {
                            firstFetchComplete(list);
                        } else {
                            loadMoreComplete(list);
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        if (page == 1) {
                            firstFetchFailed();
                        } else {
                            loadMoreFailed();
                        }
                    }
                });
    }

    @Override
    protected View createFirstEmptyView() {
        // Inflated with no root and not attached, so the caller decides where the view goes.
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_patient_rx_list_empty, null, false);
    }
}
