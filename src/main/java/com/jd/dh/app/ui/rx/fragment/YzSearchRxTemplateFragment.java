/*
 * Lists prescription templates that match a search keyword, page by page, for one herbal type and
 * drug store, and keeps those two values across state saves. The base list fragment calls
 * fetchDataByPage. Each repository response goes to firstFetchComplete for page 1 and to
 * loadMoreComplete for later pages, and each failure goes to the matching failed callback. A
 * successful first page sets the initialized flag, and only after that do new keywords and create
 * or modify events reload page 1. A delete event sends an operate request and, if it succeeds,
 * removes the row or empties the list.
 */
package com.jd.dh.app.ui.rx.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.request.OperateRxTemplateRequestBean;
import com.jd.dh.app.api.yz.bean.response.QueryRxTemplatesResponseEntity;
import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.ui.prescription.template.ev.CreateRxTpEvent;
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxTpEvent;
import com.jd.dh.app.ui.rx.adapter.YzSearchRxTemplateAdapter;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.app.utils.eventBus.DeleteRxTemplateEvent;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.base.ui.fragment.BaseListFragment;
import com.jd.yz.R;

import java.util.LinkedList;

public class YzSearchRxTemplateFragment extends BaseListFragment<QueryRxTemplatesResponseEntity.ListBean> {
    public int chineseHerbalType;
    public long drugStoreId;
    /**
     * Last term passed to searchRxTemplateList; every fetchDataByPage call reads it, so load-more
     * pages keep filtering by the same term.
     */
    private String keyword;
    YzRxTemplateRepository yzRxTemplateRepository = new YzRxTemplateRepository();
    /**
     * Becomes true only after a non-null page-1 response; it stays false after a null response or
     * a failure, so early searches only store the keyword.
     */
    private boolean initialized = false;

    /**
     * The query values are set as fields, not arguments, so onSaveInstanceState and onCreate are
     * what keep them when the system recreates the fragment through its default constructor.
     */
    public static YzSearchRxTemplateFragment newInstance(int chineseHerbalType, long drugStoreId) {
        YzSearchRxTemplateFragment searchRxTemplateFragment = new YzSearchRxTemplateFragment();
        searchRxTemplateFragment.chineseHerbalType = chineseHerbalType;
        searchRxTemplateFragment.drugStoreId = drugStoreId;
        return searchRxTemplateFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback when a key is absent from the bundle.
            chineseHerbalType = savedInstanceState.getInt("chineseHerbalType", chineseHerbalType);
            drugStoreId = savedInstanceState.getLong("drugStoreId", drugStoreId);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chineseHerbalType", chineseHerbalType);
        outState.putLong("drugStoreId", drugStoreId);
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
    protected BaseQuickAdapter createQuickAdapter() {
        return new YzSearchRxTemplateAdapter(recyclerView, new LinkedList());
    }


    @Override
    protected int pageNum() {
        return 20;
    }

    @Override
    protected void fetchDataByPage(final int page) {
        // Passes drugStoreId in the same slot as YzSelectRxTemplateFragment. The keyword
        // may still be null before any search.
        yzRxTemplateRepository.queryRxTemplatesByPage(
                chineseHerbalType, page, drugStoreId, keyword).subscribe(
                new DefaultErrorHandlerSubscriber<QueryRxTemplatesResponseEntity>() {
                    @Override public void onNext(QueryRxTemplatesResponseEntity responseBean) {
                        if (responseBean == null) {
                            // A null body is treated as an empty first page, whichever page was
                            // requested.
                            firstFetchComplete(null);
                        } else if (page == 1) {
                            firstFetchComplete(responseBean.list);
                            initialized = true;
                        } else {
                            loadMoreComplete(responseBean.list);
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

    public void searchRxTemplateList(String keyword) {
        this.keyword = keyword;
        // Before the first successful load, only the keyword is kept and the next fetchDataByPage
        // call picks it up; after that, the list restarts from page 1 with the new term.
        if (initialized) {
            fetchDataByPage(1);
        }
    }

    @Override
    protected View createFirstEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_rx_template_empty, null, false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(final DeleteRxTemplateEvent event) {
        OperateRxTemplateRequestBean request = new OperateRxTemplateRequestBean();
        request.rxTemplateId = event.data.rxTemplateId;
        // operateType 3 is the value sent for this request, and rxTemplateId comes from the event
        // payload.
        request.operateType = 3;
        yzRxTemplateRepository.operateRxTemplate(request)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    // The dialog is held in the subscriber so that both onNext and
                    // onErrorCompleted can close it.
                    private Dialog dialog = null;

                    @Override public void onStart() {
                        dialog = LoadingDialogUtil.show(getActivity(), null, "正在执行操作...");
                    }

                    @Override public void onNext(Boolean aBoolean) {
                        // The adapter change is posted to the global UI handler, and the dialog is
                        // closed there only after the list is updated.
                        DoctorHelperApplication.globalUIHandler.post(new Runnable() {
                            @Override public void run() {
                                // A negative index, missing data or a single remaining row clears
                                // the list and shows the empty view instead of removing by
                                // position; for example, index 2 with 5 rows removes that row and
                                // leaves 4.
                                if (event.index < 0
                                        || adapter.getData() == null
                                        || adapter.getData().size() <= 1) {
                                    adapter.clearData();
                                    adapter.setEmptyView(createFirstEmptyView());
                                } else {
                                    adapter.remove(event.index);
                                }
                                LoadingDialogUtil.close(dialog);
                            }
                        });
                    }

                    @Override public void onErrorCompleted() {
                        // On failure the list is left unchanged and only the dialog is closed.
                        LoadingDialogUtil.close(dialog);
                    }
                });
    }

    public void onEventMainThread(CreateRxTpEvent event) {
        // Creating or modifying a template reloads page 1 with the current keyword, but only once
        // the first load has succeeded.
        if (initialized) {
            fetchDataByPage(1);
        }
    }

    public void onEventMainThread(ModifyRxTpEvent event) {
        if (initialized) {
            fetchDataByPage(1);
        }
    }
}
