/*
 * Embeds a two-list department picker whose loading, retry and list panels are switched by
 * setState. newInstance stores the preselected first and second ids together with a Callback.
 * onViewCreated finds the views, builds both adapters and starts requestDeptLists, which maps the
 * repository's entities into DepartmentInfoVO items, shows the list and scrolls both columns to
 * the selected items. Tapping a first-level item records its id and refreshes the selection flags
 * and both adapters; tapping a second-level item reports both ids through the Callback.
 * onDestroyView cancels the pending request.
 */
package com.jd.dh.app.ui.certify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.common.DepartmentHitDTOEntity;
import com.jd.dh.app.api.common.DepartmentInfoVO;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.adapter.FirstDepartmentAdapter;
import com.jd.dh.app.ui.certify.adapter.SecondDepartmentAdapter;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class DepartmentChooseFragment extends Fragment {

    /**
     * Panel states for setState. currState starts at STATE_LOADING, so the first
     * setState(STATE_LOADING) returns without touching any view.
     */
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_RETRY = 3;

    //用于加载中显示
    private ProgressBar loadingPage;
    //用于加载失败显示
    private LinearLayout retryPage;
    //用于加载成功显示
    private LinearLayout deptListPage;

    @Inject CommonRepository commonRepository;

    private RecyclerView firstDeptList;
    private LinearLayoutManager firstManager;
    private FirstDepartmentAdapter firstAdapter;

    private RecyclerView secondDeptList;
    private LinearLayoutManager secondManager;
    private SecondDepartmentAdapter secondAdapter;

    /**
     * Null until the first successful load; the selection, scroll and notify steps all return
     * early while it is null or empty.
     */
    private List<DepartmentInfoVO> deptList;
    /**
     * Seeded by setCurrDeptIds and updated by taps; read by the mapping step, the selection flags
     * and the scroll lookup.
     */
    private String selectedFirstDeptId, selectedSecondDeptId;

    private int currState = STATE_LOADING;

    /**
     * Receives both ids on a second-level tap; it is supplied only through setCurrDeptIds.
     */
    private Callback callback;

    /**
     * Holds the latest request so onDestroyView can cancel it; each retry overwrites it with the
     * new request.
     */
    private Subscription subscription;

    public static DepartmentChooseFragment newInstance(String firstDeptId, String secondDeptId, Callback callback) {
        DepartmentChooseFragment fragment = new DepartmentChooseFragment();
        fragment.setCurrDeptIds(firstDeptId, secondDeptId, callback);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting in onCreate makes sure commonRepository is set before onViewCreated issues the
        // first request.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_department_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingPage = (ProgressBar) view.findViewById(R.id.loadingPage);
        retryPage = (LinearLayout) view.findViewById(R.id.retryPage);
        deptListPage = (LinearLayout) view.findViewById(R.id.deptListPage);
        firstDeptList = (RecyclerView) view.findViewById(R.id.firstDeptList);
        secondDeptList = (RecyclerView) view.findViewById(R.id.secondDeptList);

        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDeptLists();
            }
        });

        // The adapters must exist before the request starts, because the success handler pushes
        // data into them.
        initDeptLists();

        requestDeptLists();
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending request so its handlers do not touch views after they are destroyed.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }

    private void initDeptLists() {

        firstManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        firstDeptList.setLayoutManager(firstManager);
        firstAdapter = new FirstDepartmentAdapter(new ArrayList<DepartmentInfoVO>(), new FirstDepartmentAdapter.Callback() {
            @Override public void onItemClick(int position, String deptId) {
                selectedFirstDeptId = deptId;
                // Only the first-level id changes here; selectedSecondDeptId keeps its earlier
                // value.
                updateSelectState();
            }
        });
        firstDeptList.setAdapter(firstAdapter);

        secondManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        secondDeptList.setLayoutManager(secondManager);
        secondAdapter = new SecondDepartmentAdapter(new ArrayList<DepartmentInfoVO>(), new SecondDepartmentAdapter.Callback() {
            @Override public void onItemClick(int position, String deptId) {
                selectedSecondDeptId = deptId;
                //回调返回主界面
                callback.onDeptSelected(selectedFirstDeptId, selectedSecondDeptId);
            }
        });
        secondDeptList.setAdapter(secondAdapter);
    }

    private void requestDeptLists() {
        subscription = commonRepository.queryHitDepartments()
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        setState(STATE_LOADING);
                    }
                })
                .map(new Func1<List<DepartmentHitDTOEntity>, List<DepartmentInfoVO>>() {
                    @Override public List<DepartmentInfoVO> call(List<DepartmentHitDTOEntity> dtoEntities) {
                        List<DepartmentInfoVO> departmentInfoVOs = new ArrayList<>();
                        for (DepartmentHitDTOEntity dtoEntity : dtoEntities) {
                            // Each top-level entity becomes one DepartmentInfoVO; the currently
                            // selected ids are passed to parse along with it.
                            departmentInfoVOs.add(DepartmentInfoVO.parse(dtoEntity, selectedFirstDeptId, selectedSecondDeptId));
                        }
                        return departmentInfoVOs;
                    }
                })
                .doOnCompleted(new Action0() {
                    // Runs when the stream completes, after the success handler below has already
                    // stored deptList, so the scroll uses the freshly mapped list. For example,
                    // with the selected first id at index 2 and the second id at index 4 of its
                    // sub-list, the first list scrolls to 2 and the second to 4; if the first id
                    // is not found, neither list scrolls.
                    @Override public void call() {
                        if (deptList == null || deptList.size() < 1) return;
                        boolean findFirstDeptPosition = false;
                        for (int i = 0; i < deptList.size(); i++) {
                            DepartmentInfoVO first = deptList.get(i);
                            if (first.deptId.equals(selectedFirstDeptId)) {
                                //走到了真正的选中对应项
                                firstManager.scrollToPosition(i);
                                findFirstDeptPosition = true;
                                List<DepartmentInfoVO> secondList = first.subDeptList;
                                for (int j = 0; j < secondList.size(); j++) {
                                    DepartmentInfoVO second = secondList.get(j);
                                    if (second.deptId.equals(selectedSecondDeptId)) {
                                        //走到真正的选中项
                                        secondManager.scrollToPosition(j);
                                        break;
                                    }
                                }
                            }
                            // Stops the outer search once the first matching first-level
                            // department has been handled.
                            if (findFirstDeptPosition) break;
                        }
                    }
                })
                .subscribe(new Action1<List<DepartmentInfoVO>>() {
                               @Override public void call(List<DepartmentInfoVO> departmentInfoVOs) {
                                   setState(STATE_SUCCESS);
                                   deptList = departmentInfoVOs;
                                   notifyAdapters();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                // Any error shows the retry panel, whose button calls
                                // requestDeptLists again.
                                setState(STATE_RETRY);
                            }
                        }
                );
    }

    /**
     * Recomputes every item's selected flag by comparing its id with the stored ids. For example,
     * after a tap on first-level item B, B is flagged and every other first-level item is cleared,
     * while second-level items in all departments are flagged against selectedSecondDeptId.
     */
    private void updateSelectState() {
        if (deptList == null || deptList.isEmpty()) return;
        for (DepartmentInfoVO first : deptList) {
            first.selected = first.deptId.equals(selectedFirstDeptId);
            for (DepartmentInfoVO second : first.subDeptList) {
                second.selected = second.deptId.equals(selectedSecondDeptId);
            }
        }
        notifyAdapters();
    }

    /**
     * Gives the whole list to the first adapter. The second adapter receives only the sub-list of
     * the first department whose id equals selectedFirstDeptId, so with no match it keeps its
     * previous contents.
     */
    private void notifyAdapters() {
        if (deptList == null || deptList.isEmpty()) return;
        //通知一级科室
        firstAdapter.updateDeptList(deptList);

        for (DepartmentInfoVO first : deptList) {
            if (first.deptId.equals(selectedFirstDeptId)) {
                //通知二级科室
                secondAdapter.updateDataList(first.subDeptList);
                break;
            }
        }
    }

    /**
     * Must be called before the view is created if the preselection is to reach the first request
     * and its scroll step.
     */
    public void setCurrDeptIds(String firstDeptId, String secondDeptId, Callback callback) {
        this.selectedFirstDeptId = firstDeptId;
        this.selectedSecondDeptId = secondDeptId;
        this.callback = callback;
    }

    /**
     * Ignores a repeat of the current state; otherwise shows exactly one of the three panels. An
     * unknown value updates currState but changes no visibility.
     */
    public void setState(int state) {
        if (currState == state) return;
        currState = state;
        switch (state) {
            case STATE_SUCCESS:
                //成功
                loadingPage.setVisibility(View.GONE);
                retryPage.setVisibility(View.GONE);
                deptListPage.setVisibility(View.VISIBLE);

                break;
            case STATE_LOADING:
                //正在加载
                loadingPage.setVisibility(View.VISIBLE);
                retryPage.setVisibility(View.GONE);
                deptListPage.setVisibility(View.GONE);

                break;
            case STATE_RETRY:
                //加载失败
                loadingPage.setVisibility(View.GONE);
                retryPage.setVisibility(View.VISIBLE);
                deptListPage.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to receive the first and second ids when a second-level department
     * is tapped.
     */
    public interface Callback {
        void onDeptSelected(String firstDeptId, String secondDeptId);
    }
}
