/*
 * Shows a paged list of a patient's records and three task rows for the patient taken from the
 * inquiry entity passed in the fragment arguments. newInstance stores the entity, onCreate runs
 * injection and reads the entity back, and onViewCreated binds views, builds the adapter and
 * starts the first loads. mCurrentPage is shared state: load-more raises it before fetching, and
 * the empty-page and failure handlers lower it again. Swipe refresh is switched off while a
 * load-more runs so the two paths cannot both move the page counter.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseFragment;
import com.jd.dh.app.ui.inquiry.adapter.InquireRecordAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.loadmore.InquiryHistoryLoadMoreView;
import com.jd.yz.R;

import java.util.List;

public class ChattingCureRecordFragment extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mission_followup_plan)
    View followupPlanLayout;
    @BindView(R.id.mission_followup_plan_status)
    TextView followupPlanStatus;

    @BindView(R.id.mission_inquire_table)
    View inquireTableLayout;
    @BindView(R.id.mission_inquire_table_status)
    TextView inquireTableStatus;

    @BindView(R.id.mission_scale_table)
    View scaleTableLayout;
    @BindView(R.id.mission_scale_table_status)
    TextView scaleTableStatus;

    /**
     * Stays null if the fragment has no arguments; buildPatientItemsUrl and buildH5Title
     * dereference its patient without a check, so it must be set before any task row is clicked.
     */
    InquiryDetailEntity inquiryDetail;

    private final int mPageNumber = 10;
    /**
     * One-based page index. Example: after page 3 has loaded, a load-more sets it to 4, and an
     * empty or failed page 4 puts it back to 3, so the next attempt asks for page 4 again.
     */
    private int mCurrentPage = 1;
    private InquireRecordAdapter inquiryRecordSectionAdapter;
    private View loadErrorLayout;
    private View refreshActionView;

    /**
     * Puts the entity in the arguments Bundle under the same key that onCreate reads, so it is
     * still there when the framework recreates the fragment from its arguments.
     */
    public static ChattingCureRecordFragment newInstance(@NonNull InquiryDetailEntity inquiryEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inquiry_detail", inquiryEntity);
        ChattingCureRecordFragment fragment = new ChattingCureRecordFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            inquiryDetail = (InquiryDetailEntity) bundle.getSerializable("inquiry_detail");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.chatting_cure_record_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which uses refreshLayout and recyclerView straight
        // away.
        ButterKnife.bind(this, view);
        initViews();
        // Loads start only after initViews, because their result handlers write into the adapter
        // it creates.
        loadPatientCureRecordList();
        loadPatientFollowupStatus();
    }

    private void initViews() {
        // The adapter starts with no data; rows arrive later through addData.
        inquiryRecordSectionAdapter = new InquireRecordAdapter(recyclerView, null);

        inquiryRecordSectionAdapter.setLoadMoreView(new InquiryHistoryLoadMoreView());
        inquiryRecordSectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is disabled so a pull-to-refresh cannot reset mCurrentPage while this
                // page is in flight; loadMoreEnd, loadMoreFailed and loadMoreComplete turn it back
                // on.
                refreshLayout.setEnabled(false);
                mCurrentPage++;
                loadMorePatientCureRecordList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(inquiryRecordSectionAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Inflated against the list's parent only to get matching layout params, and left
        // unattached; firstFetchFailed later shows it as the adapter's empty view.
        loadErrorLayout = LayoutInflater.from(getContext()).inflate(R.layout.ddtl_layout_inquire_list_error,
                (ViewGroup) recyclerView.getParent(), false);
        refreshActionView = loadErrorLayout.findViewById(R.id.actionRefresh);
        refreshActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        if (inquiryRecordSectionAdapter != null) {
            // Load-more is paused so scrolling cannot request page 2 while page 1 reloads;
            // firstFetchComplete and firstFetchFailed switch it back on.
            inquiryRecordSectionAdapter.setEnableLoadMore(false);
        }

        mCurrentPage = 1;
        loadPatientCureRecordList();
        loadPatientFollowupStatus();
    }

    /**
     * Shows the row and its status text, blue when the status equals "进行中" and grey for any other
     * value, including null.
     */
    private void manageTaskItem(View itemLayout, TextView statusView, String status) {
        itemLayout.setVisibility(View.VISIBLE);
        statusView.setText(status);
        if ("进行中".equals(status)) {
            statusView.setTextColor(Color.parseColor("#2A83E1"));
        } else {
            statusView.setTextColor(Color.parseColor("#9396A0"));
        }
    }

    private void loadPatientFollowupStatus() {
    }

    private void loadPatientCureRecordList() {
    }

    private void loadMorePatientCureRecordList() {
    }

    private void loadMoreEnd() {
        refreshLayout.setEnabled(true);
        inquiryRecordSectionAdapter.loadMoreEnd();
    }

    /**
     * Load-more is re-enabled so the adapter can show its failure footer, and the error layout
     * becomes the empty view, which is visible only when the list has no rows.
     */
    private void firstFetchFailed() {
        inquiryRecordSectionAdapter.setEnableLoadMore(true);
        inquiryRecordSectionAdapter.loadMoreFail();
        inquiryRecordSectionAdapter.setEmptyView(loadErrorLayout);
    }

    private void loadMoreFailed() {
        // Undoes the increment made in onLoadMoreRequested, so a retry asks for the same page.
        mCurrentPage--;
        refreshLayout.setEnabled(true);
        firstFetchFailed();
    }

    /**
     * A null list throws here at data.size(); callers must pass an empty list for "no more rows".
     */
    private void loadMoreComplete(List<InquireBean> data) {
        inquiryRecordSectionAdapter.removeEmptyView();
        refreshLayout.setEnabled(true);

        if (data.size() == 0) {
            //本次未获得任何数据
            inquiryRecordSectionAdapter.loadMoreEnd();

            mCurrentPage--;

        } else {
            //本次获得新的数据
            inquiryRecordSectionAdapter.loadMoreComplete();
            inquiryRecordSectionAdapter.addData(data);
        }
    }

    /**
     * First-page result: an empty list clears old rows and ends paging; otherwise the error view
     * is removed and the new rows replace the old ones.
     */
    private void firstFetchComplete(List<InquireBean> data) {
        // Re-enables the load-more that refreshData switched off before reloading page 1.
        inquiryRecordSectionAdapter.setEnableLoadMore(true);
        if (data.size() == 0) {
            inquiryRecordSectionAdapter.clearData();
            inquiryRecordSectionAdapter.loadMoreEnd();
        } else {
            inquiryRecordSectionAdapter.removeEmptyView();
            inquiryRecordSectionAdapter.loadMoreComplete();
            // Clearing before adding makes a refresh replace the list instead of appending page 1
            // a second time.
            inquiryRecordSectionAdapter.clearData();
            inquiryRecordSectionAdapter.addData(data);
        }
    }

    @OnClick(R.id.mission_followup_plan)
    void onFollowupPlanClick() {
        // The three task rows open the same web page with the same title and differ only in the
        // type value they pass.
        Navigater.goToWebViewActivityWithFixedTitle(getActivity(), buildPatientItemsUrl(5), buildH5Title());
    }

    @OnClick(R.id.mission_inquire_table)
    void onInquireTableClick() {
        Navigater.goToWebViewActivityWithFixedTitle(getActivity(), buildPatientItemsUrl(2), buildH5Title());
    }

    @OnClick(R.id.mission_scale_table)
    void onScaleTableClick() {
        Navigater.goToWebViewActivityWithFixedTitle(getActivity(), buildPatientItemsUrl(1), buildH5Title());
    }

    private String buildPatientItemsUrl(int type) {
        // The title is URL-encoded so spaces and non-ASCII characters survive in the query string;
        // it is also passed separately as the screen's fixed title.
        return "https://app.clinic.example/app/patient_items?patientId=" + inquiryDetail.patient.id + "&type=" + type + "&title=" + Uri.encode(buildH5Title());
    }

    private String buildH5Title() {
        // Joins name, sex and age with single spaces. gender 1 gives "男" and every other value
        // gives "女". A null name or age prints as "null".
        return inquiryDetail.patient.name + " " + ((inquiryDetail.patient.gender == 1) ? "男" : "女") + " " + inquiryDetail.patient.ageString;
    }

    private static class PatientCureRecordList {
        List<InquireBean> recordList;
    }
}
