/*
 * Paged list of one patient's consultations, shown as a tab of the chat. The patient id comes from
 * the "yz_or_patientid" argument. The base list fragment calls fetchDataByPage with page numbers
 * starting at 1, and each answer goes back through the first-fetch or load-more completion
 * methods. An empty first page shows the inflated empty view.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.Bean.InquiryRecordPageEntity;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.inquiry.adapter.InquireRecordAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.base.ui.fragment.BaseListFragment;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * The "patient cases" tab of the chat: the consultations of the patient given by the
 * "yz_or_patientid" argument, paged.
 */
public class PatientCasesFragment extends BaseListFragment<InquireBean> {

    @Inject
    InquireRepository inquireRepository;

    /**
     * Stays -1 when no arguments were given; that value is still sent to the repository.
     */
    private long patientId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository must be injected here, before the base class can ask for a page.
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);
        if (getArguments() != null) {
            patientId = getArguments().getLong("yz_or_patientid", -1L);
        }
    }

    @Override
    protected BaseQuickAdapter createQuickAdapter() {
        // The adapter starts empty and is filled only through the base class's completion methods.
        return new InquireRecordAdapter(recyclerView, new LinkedList<InquireBean>());
    }

    @Override
    protected int pageNum() {
        return PAGE_NUM;
    }

    @Override
    protected void fetchDataByPage(final int page) {
        inquireRepository.getPatientDiagList(patientId, pageNum(), page)
                .subscribe(new DefaultErrorHandlerSubscriber<InquiryRecordPageEntity>() {
                    @Override
                    public void onNext(InquiryRecordPageEntity pageEntity) {
                        // A null page or null data is passed on as an empty list, so the base
                        // class still gets a completion.
                        List<InquireBean> list = new ArrayList<>();
                        if (pageEntity != null && pageEntity.data != null) {
                            list.addAll(pageEntity.data);
                        }
                        // Page 1 is treated as the first load or a refresh, and other pages are
                        // appended. The same split decides which failure method is called.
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
        // Inflated with no parent, so the base list fragment decides where the empty view goes.
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_patient_histroy_detail_empty, null, false);
    }
}
