/*
 * Shows a patient's past prescriptions for one herbal type and drug store as a paged list, and
 * keeps the three query values across state saves. The base list fragment calls fetchDataByPage.
 * convertItemEntity wraps each response list into multi-item entries, which then go to
 * firstFetchComplete for page 1 or to loadMoreComplete for later pages, and each failure goes to
 * the matching failed callback. When the page becomes visible to the user, the rows already loaded
 * are redrawn without a new request.
 */
package com.jd.dh.app.ui.rx.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.QueryRxHistoryResponseEntity;
import com.jd.dh.app.api.yz.bean.response.YzRxEntity;
import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;
import com.jd.dh.app.ui.rx.adapter.YzSelectRxHistoryAdapter;
import com.jd.dh.app.ui.rx.adapter.entity.YzSelectRxHistroyEntity;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;
import com.jd.dh.base.ui.fragment.BaseListFragment;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class YzSelectRxHistoryFragment extends BaseListFragment<MultiItemEntity> {
    public int chineseHerbalType;
    public long patientId;
    public long drugStoreId;
    YzRxTemplateRepository yzRxTemplateRepository = new YzRxTemplateRepository();

    /**
     * The query values are set as fields rather than arguments, so onSaveInstanceState and
     * onCreate are what keep them after the system recreates the fragment.
     */
    public static YzSelectRxHistoryFragment newInstance(int chineseHerbalType, long patientId, long drugStoreId) {
        YzSelectRxHistoryFragment selectRxHistoryFragment = new YzSelectRxHistoryFragment();
        selectRxHistoryFragment.chineseHerbalType = chineseHerbalType;
        selectRxHistoryFragment.drugStoreId = drugStoreId;
        selectRxHistoryFragment.patientId = patientId;
        return selectRxHistoryFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each restored value falls back to the current field when its key is missing.
            chineseHerbalType = savedInstanceState.getInt("chineseHerbalType", chineseHerbalType);
            patientId = savedInstanceState.getLong("patientId", patientId);
            drugStoreId = savedInstanceState.getLong("drugStoreId", drugStoreId);
        }

    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chineseHerbalType", chineseHerbalType);
        outState.putLong("patientId", patientId);
        outState.putLong("drugStoreId", drugStoreId);
    }

    @Override protected void init() {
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
            // checks; notifyDataSetChanged only rebinds the current rows and fetches nothing.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override protected BaseQuickAdapter createQuickAdapter() {
        return new YzSelectRxHistoryAdapter(recyclerView, new LinkedList());
    }

    @Override protected int pageNum() {
        return 20;
    }

    @Override protected void fetchDataByPage(final int page) {
        yzRxTemplateRepository.queryRxInfoHistoryByPage(chineseHerbalType, page, patientId, drugStoreId)
                .subscribe(new DefaultErrorHandlerSubscriber<QueryRxHistoryResponseEntity>() {
                    @Override public void onNext(QueryRxHistoryResponseEntity responseBean) {
                        if (responseBean == null) {
                            // A null response counts as an empty first page, even when a later
                            // page was requested.
                            firstFetchComplete(null);
                        } else {
                            // The conversion happens before the page branch, so first and later
                            // pages both receive the same wrapped element type.
                            List<MultiItemEntity> list = convertItemEntity(responseBean.list);
                            if (page == 1) {
                                firstFetchComplete(list);
                            } else {
                                loadMoreComplete(list);
                            }
                        }
                    }

                    @Override public void onErrorCompleted() {
                        if (page == 1) {
                            firstFetchFailed();
                        } else {
                            loadMoreFailed();
                        }
                    }
                });
    }

    @Override protected View createFirstEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_rx_template_empty, null, false);
    }

    /**
     * Wraps each history entity in a YzSelectRxHistroyEntity and keeps the input order, so the
     * result matches the adapter's MultiItemEntity element type; an empty input yields an empty
     * list.
     */
    public List<MultiItemEntity> convertItemEntity(List<YzRxEntity> yzRxEntityList) {
        List<MultiItemEntity> result = new ArrayList<>();
        for (YzRxEntity rxEntity : yzRxEntityList) {
            YzSelectRxHistroyEntity yzRxInfoHistoryEntity = new YzSelectRxHistroyEntity();
            yzRxInfoHistoryEntity.rxEntity = rxEntity;
            result.add(yzRxInfoHistoryEntity);
        }
        return result;
    }
}
