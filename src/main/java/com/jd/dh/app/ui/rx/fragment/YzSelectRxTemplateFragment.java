/*
 * Shows the prescription templates for one herbal type and drug store as a paged list, with no
 * search term. The base list fragment drives paging through fetchDataByPage, which sends page-1
 * results to firstFetchComplete and later pages to loadMoreComplete, and sends each failure to the
 * matching failed callback. When the page becomes visible, the loaded rows are redrawn. When the
 * fragment is destroyed, the selection held in static fields of YzSelectRxTemplateActivity is
 * reset.
 */
package com.jd.dh.app.ui.rx.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;
import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;
import com.jd.dh.app.ui.rx.activity.YzSelectRxTemplateActivity;
import com.jd.dh.app.ui.rx.adapter.YzSelectRxTemplateAdapter;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.base.ui.fragment.BaseListFragment;
import com.jd.yz.R;

import java.util.LinkedList;

public class YzSelectRxTemplateFragment extends BaseListFragment<QueryRxTemplatesResponseEntity.ListBean> {
    public int chineseHerbalType;
    public long drugStoreId;
    YzRxTemplateRepository yzRxTemplateRepository = new YzRxTemplateRepository();

    /**
     * Sets the two query values that every page request reads.
     */
    public static YzSelectRxTemplateFragment newInstance(int chineseHerbalType, long drugStoreId) {
        YzSelectRxTemplateFragment selectRxTemplateFragment = new YzSelectRxTemplateFragment();
        selectRxTemplateFragment.chineseHerbalType = chineseHerbalType;
        selectRxTemplateFragment.drugStoreId = drugStoreId;
        return selectRxTemplateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Adds a 10 dp gap above every row, converted to pixels and truncated to int.
                rect.top = (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 10);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refresh the list when the page becomes visible
        if (isVisibleToUser) {
            // Visibility hints can arrive before the view or adapter exists, hence the null
            // checks; the call only rebinds the rows already held and starts no request.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected BaseQuickAdapter createQuickAdapter() {
        return new YzSelectRxTemplateAdapter(recyclerView, new LinkedList());
    }

    @Override
    protected int pageNum() {
        return 20;
    }

    @Override
    protected void fetchDataByPage(final int page) {
        // The keyword argument is always null here, unlike the search list, which passes its
        // stored term.
        yzRxTemplateRepository.queryRxTemplatesByPage(chineseHerbalType, page, drugStoreId, null).subscribe(
                new DefaultErrorHandlerSubscriber<QueryRxTemplatesResponseEntity>() {
                    @Override
                    public void onNext(QueryRxTemplatesResponseEntity responseBean) {
                        if (responseBean == null) {
                            // A null response is reported as an empty first page, whichever page
                            // was requested.
                            firstFetchComplete(null);
                        } else {
                            if (page == 1) {
                                firstFetchComplete(responseBean.list);
                            } else {
                                loadMoreComplete(responseBean.list);
                            }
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
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_rx_template_empty, null, false);
    }

    @Override
    public void onDestroy() {
        // The selected template and prescription ids live in static fields that outlive this
        // fragment; resetting both to -1 before super.onDestroy stops a later instance from
        // starting with this one's selection.
        YzSelectRxTemplateActivity.selectedTemplateId = -1;
        YzSelectRxTemplateActivity.selectedRxId = -1;
        super.onDestroy();
    }
}
