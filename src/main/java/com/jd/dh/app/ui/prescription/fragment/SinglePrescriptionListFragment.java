/*
 * Shows a paged list of the doctor's prescriptions filtered by one review status. Each row shows
 * patient, diagnosis, drugs, date and a coloured status label. instance puts the status into the
 * fragment arguments, and onCreate reads it after injection. Every page request then sends it with
 * PAGE_SIZE items. Page 1 replaces the list and later pages append, while a failed later page
 * rolls currentPage back. Each row's button opens the prescription detail by rxId.
 */
package com.jd.dh.app.ui.prescription.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.prescription.RxDetailEntity;
import com.jd.dh.app.api.prescription.RxPageEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseListFragment;
import com.jd.dh.app.ui.baselifecycleevent.FragmentLifeCycleEvent;
import com.jd.dh.app.ui.prescription.viewholder.PrescriptionItemViewholder;

import javax.inject.Inject;

/**
 * 处方管理中一个状态的处方列表，分页加载
 */
public class SinglePrescriptionListFragment extends BaseListFragment<RxDetailEntity, PrescriptionItemViewholder> {

    /**
     * Argument key written by instance and read in onCreate; arguments keep the status when the
     * fragment is recreated.
     */
    private static final String ARG_STATUS = "rx_status";
    private static final int PAGE_SIZE = 10;

    // 处方状态：审核中、已通过、未通过
    private static final int STATUS_CHECKING = 2;
    private static final int STATUS_PASSED = 3;
    private static final int STATUS_REJECTED = 4;

    @Inject
    RxRepository rxRepository;

    /**
     * 0 lists every status.
     */
    private int status;

    public static SinglePrescriptionListFragment instance(int status) {
        SinglePrescriptionListFragment fragment = new SinglePrescriptionListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule()).inject(this);
        // Missing arguments fall back to 0, the every-status list.
        status = getArguments() == null ? 0 : getArguments().getInt(ARG_STATUS, 0);
    }

    @Override
    protected void fetchDataByPage(final int pageNum) {
        // Composed with bindUntilEvent(DESTROY_VIEW), so the subscription ends when the view is
        // destroyed.
        rxRepository.getRxPage(status, pageNum, PAGE_SIZE)
                .compose(this.<RxPageEntity>bindUntilEvent(FragmentLifeCycleEvent.DESTROY_VIEW))
                .subscribe(new DefaultErrorHandlerSubscriber<RxPageEntity>() {
                    @Override
                    public void onNext(RxPageEntity rxPageEntity) {
                        // Page 1 is a refresh that replaces the data; other pages are appended,
                        // and a null response passes null on.
                        if (pageNum == 1) {
                            onRefreshDataLoaded(rxPageEntity == null ? null : rxPageEntity.data);
                        } else {
                            onMoreDataLoaded(rxPageEntity == null ? null : rxPageEntity.data);
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        // A failed next page is asked again on the next scroll to the end.
                        if (pageNum > 1) {
                            currentPage--;
                        }
                        // Runs for every failure, including page 1, whose counter is left
                        // unchanged.
                        pullToRefreshListView.onLoadedDone();
                    }
                });
    }

    @Override
    protected PrescriptionItemViewholder createCustomerViewHolder(ViewGroup parent, int viewType) {
        return new PrescriptionItemViewholder(parent);
    }

    @Override
    protected void onBindCustomerViewHolder(PrescriptionItemViewholder holder, int position, final RxDetailEntity model) {
        // Fields are joined by two spaces; patientSex 1 shows 男 and any other value 女, and
        // ageString is preferred over patientAge. Example: name A, sex 2, ageString 5岁 gives "A  女
        // 5岁".
        holder.name.setText(model.patientName + "  " + (model.patientSex == 1 ? "男" : "女") + "  "
                + (model.ageString != null ? model.ageString : model.patientAge));
        // Null diagnosis or drug names show only the prefix instead of "null".
        holder.inquiryResult.setText("诊断：" + (model.diagnosisName == null ? "" : model.diagnosisName));
        holder.rxDetail.setText("Rp：" + (model.drugNames == null ? "" : model.drugNames));
        holder.date.setText(model.createdTime);
        // Every branch sets both label and background, so a recycled holder never keeps the
        // previous row's status; statuses outside 2 to 4 get an empty label on a transparent
        // background.
        switch (model.rxStatus) {
            case STATUS_CHECKING:
                holder.state.setText("审核中");
                holder.stateBg.setBackgroundColor(Color.parseColor("#FFF5A623"));
                break;
            case STATUS_PASSED:
                holder.state.setText("已通过");
                holder.stateBg.setBackgroundColor(Color.parseColor("#FF35B34A"));
                break;
            case STATUS_REJECTED:
                holder.state.setText("未通过");
                holder.stateBg.setBackgroundColor(Color.parseColor("#FFEA3527"));
                break;
            default:
                holder.state.setText("");
                holder.stateBg.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        // model is final, so the listener opens the detail of the row it was bound with.
        holder.gotoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.showPrescriptionWithRxId(getActivity(), model.rxId, 1);
            }
        });
    }

    @Override
    protected View headView() {
        // No header row above the list.
        return null;
    }
}
