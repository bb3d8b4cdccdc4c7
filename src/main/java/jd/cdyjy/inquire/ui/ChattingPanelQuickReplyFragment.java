/*
 * Shows a horizontal list of quick-reply groups and a vertical list of the selected group's
 * statements, and hands a tapped statement's text to a registered listener. The view is wired once
 * in onViewCreated through initData, and getData then reloads the groups from the repository on
 * every resume. The loaded list goes to the group adapter, then onSelectQuickReplyGroup fills the
 * statement list and switches between the list and the empty view. The field selectQuickReplyGroup
 * is shared state: getData uses it to keep the previous selection, and the statement, footer and
 * empty-view handlers read it.
 */
package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupContentListResponse;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.List;
import java.util.Properties;

import jd.cdyjy.inquire.ui.adapter.ChattingInputFunctionQuickReplyCommonStatementAdapter;
import jd.cdyjy.inquire.ui.adapter.ChattingInputFunctionQuickReplyGroupAdapter;
import jd.cdyjy.inquire.ui.widget.ChattingQuickReplyEmptyView;

/**
 * Views are looked up in onViewCreated, and adapters are created there, so they exist before the
 * first getData call from onResume.
 */
public class ChattingPanelQuickReplyFragment extends Fragment {

    RecyclerView groupRecyclerView;

    RecyclerView commonStatementsRecycler;

    View groupFrameView;
    ChattingQuickReplyEmptyView emptyView;

    private ChattingInputFunctionQuickReplyGroupAdapter groupAdapter;

    private ChattingInputFunctionQuickReplyCommonStatementAdapter commonStatementsAdapter;

    private DividerItemDecoration commonStatementsDivider;

    /**
     * Receives the plain content text of a tapped statement; if it is null, taps are only tracked.
     */
    OnQuickReplyStatementClickListener statementClickListener;

    YZInquireRepository YZInquireRepository = new YZInquireRepository();

    /**
     * The currently shown group; null before the first load or after an empty group list.
     */
    private QuickReplyGroupListResponse selectQuickReplyGroup;

    /**
     * May be set at any time, because the click handler reads the field when a statement is
     * tapped.
     */
    public void setStatementClickListener(OnQuickReplyStatementClickListener statementClickListener) {
        this.statementClickListener = statementClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatting_input_panel_quick_reply_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        groupRecyclerView = view.findViewById(R.id.rv_common_statement_groups);
        commonStatementsRecycler = view.findViewById(R.id.rv_common_statements);
        groupFrameView = view.findViewById(R.id.ll_group_frame);
        // Shown instead of the statement list when there are no groups or the selected group has
        // no statements.
        emptyView = view.findViewById(R.id.qre_empty_view);

        view.findViewById(R.id.tv_manage_common_statements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManageButtonClicked();
            }
        });

        // Must run after the views above are assigned, because initData attaches adapters and
        // listeners to them.
        initData();
    }

    /**
     * Protected, so a subclass can send the manage button elsewhere.
     */
    protected void onManageButtonClicked() {
        Navigater.gotoManageQuickReplyActivity(getActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in the manage or edit screens appear when
        // this fragment becomes visible again.
        getData();
    }

    private void initData() {
        // Starts with no data; getData supplies the list and the selected index later.
        groupAdapter = new ChattingInputFunctionQuickReplyGroupAdapter(null);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnQuickReplyGroupClickListener(new ChattingInputFunctionQuickReplyGroupAdapter.OnQuickReplyGroupClickListener() {
            @Override
            public void onQuickReplyGroupClick(ChattingInputFunctionQuickReplyGroupAdapter adapter, QuickReplyGroupListResponse group) {
                onSelectQuickReplyGroup(group);
            }
        });

        commonStatementsDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The divider is configured here but is not added to either recycler in this code.
        commonStatementsDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chatting_fragemnt_quick_reply_statement_divider));

        commonStatementsAdapter = new ChattingInputFunctionQuickReplyCommonStatementAdapter();
        commonStatementsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        commonStatementsRecycler.setAdapter(commonStatementsAdapter);
        commonStatementsAdapter.setOnQuickReplyStatementClickListener(new ChattingInputFunctionQuickReplyCommonStatementAdapter.OnQuickReplyStatementClickListener() {
            @Override
            public void onQuickReplyStatementClick(QuickReplyGroupContentListResponse quickReplyContent) {
                Properties properties = new Properties();
                if (quickReplyContent.commonContent != null) {
                    // Logs at most the first 30 characters: a 45-character phrase is recorded as
                    // characters 0 to 29, and a 12-character phrase is recorded whole.
                    if (quickReplyContent.commonContent.length() >= 30) {
                        properties.setProperty("phrase", quickReplyContent.commonContent.substring(0, 30));
                    } else {
                        properties.setProperty("phrase", quickReplyContent.commonContent);
                    }
                }
                properties.setProperty(" group", TextUtils.isEmpty(selectQuickReplyGroup.groupName) ? "" : selectQuickReplyGroup.groupName);
                StatisticsEngine.trackEventByParam(getContext(), "MInternetHospital_QR_Phrase_Click", properties);

                // Tracking happens before this check, so a tap is logged even when no host
                // listener is set.
                if (statementClickListener != null) {
                    statementClickListener.onQuickReplyStatementClick(quickReplyContent.commonContent);
                }
            }

            @Override
            public void onQuickReplyStatementFooterClick() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The footer always opens the edit screen for the group whose statements are
                    // currently listed.
                    Navigater.gotoEditResponseActivity(activity, false, selectQuickReplyGroup);
                }
            }
        });

        emptyView.setActionButtonClickListener(new ChattingQuickReplyEmptyView.OnActionButtonClickListener() {
            @Override
            public void onActionButtonClick(ChattingQuickReplyEmptyView view) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // With no groups loaded, the selection is null, so the action opens the manage
                    // screen. Otherwise it opens the edit screen for the selected group.
                    if (selectQuickReplyGroup != null) {
                        Navigater.gotoEditResponseActivity(activity, true, selectQuickReplyGroup);
                    } else {
                        Navigater.gotoManageQuickReplyActivity(activity, true);
                    }
                }
            }
        });
    }

    private void getData() {
        YZInquireRepository.getGroupList()
                .subscribe(new DefaultErrorHandlerSubscriber<List<QuickReplyGroupListResponse>>() {
                    @Override
                    public void onErrorCompleted() {

                    }

                    @Override
                    public void onNext(List<QuickReplyGroupListResponse> quickReplyGroupListResponses) {
                        // A null result and an empty result are both treated as "no groups".
                        if (quickReplyGroupListResponses != null && quickReplyGroupListResponses.size() > 0) {
                            int selectedIndex = 0;
                            QuickReplyGroupListResponse selectedGroup = null;
                            if (selectQuickReplyGroup != null) {
                                // Looks for the previously selected group by groupId in the fresh
                                // list. The loop does not break, so with duplicate ids the last
                                // match wins. With no match, selectedIndex stays 0.
                                for (int i = 0; i < quickReplyGroupListResponses.size(); i++) {
                                    QuickReplyGroupListResponse group = quickReplyGroupListResponses.get(i);
                                    if (selectQuickReplyGroup.groupId != null && selectQuickReplyGroup.groupId.equals(group.groupId)) {
                                        selectedGroup = group;
                                        selectedIndex = i;
                                    }
                                }
                            }
                            // The adapter's highlight index and the group chosen below stay in
                            // step. A match gives its own index, and no match gives index 0, which
                            // is the fallback group element 0.
                            groupAdapter.setDataList(quickReplyGroupListResponses, selectedIndex);
                            groupFrameView.setVisibility(View.VISIBLE);

                            // Covers both a first load and a previously selected group that was
                            // deleted: either way the first group is shown.
                            if (selectedGroup == null) {
                                selectedGroup = quickReplyGroupListResponses.get(0);
                            }
                            // Replaces the stored selection with the fresh object, so its
                            // statement list reflects the reload.
                            onSelectQuickReplyGroup(selectedGroup);
                        } else {
                            groupFrameView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setTitle("您还没有添加分组哦～");
                            emptyView.setActionTitle("添加分组");
                            // INVISIBLE keeps the recycler's layout space while the empty view
                            // shows the no-groups title and the action label.
                            commonStatementsRecycler.setVisibility(View.INVISIBLE);
                            // Clearing the selection sends the empty view's action to the manage
                            // screen.
                            selectQuickReplyGroup = null;
                        }
                    }
                });
    }

    /**
     * Stores the group and pushes its statements to the adapter, then shows the list or the empty
     * view. A null group is treated like a group without statements.
     */
    private void onSelectQuickReplyGroup(QuickReplyGroupListResponse group) {
        this.selectQuickReplyGroup = group;
        List<QuickReplyGroupContentListResponse> quickReplyContentList = null;
        if (group != null) {
            quickReplyContentList = group.quickReplyContentList;
        }
        commonStatementsAdapter.setDataList(quickReplyContentList);

        // The empty view only takes the no-statements text in this branch; the no-groups text is
        // set in getData.
        if (quickReplyContentList != null && quickReplyContentList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            commonStatementsRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTitle("您还没有添加常用语哦～");
            emptyView.setActionTitle("添加常用语");
            commonStatementsRecycler.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Implemented by the host to receive the text of a tapped statement.
     */
    public interface OnQuickReplyStatementClickListener {
        void onQuickReplyStatementClick(String content);
    }


}
