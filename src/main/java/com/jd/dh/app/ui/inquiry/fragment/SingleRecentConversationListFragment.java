/*
 * Lists conversations as one tab page, binding each JConversation's name, age, sex, description
 * and date into a ConversationItemViewHolder with a 10 dp gap above each item. fetchDataByPage
 * builds 20 conversations at once and delivers them two seconds later on the handler: page 1 goes
 * to firstFetchComlpete, while every later page reports loadMoreFailed. onDestroy drops any
 * delivery still pending.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.inquiry.JConversation;
import com.jd.dh.app.ui.LazyLoadingFragment;
import com.jd.dh.app.ui.inquiry.viewholder.ConversationItemViewHolder;
import com.jd.dh.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleRecentConversationListFragment extends LazyLoadingFragment<JConversation, ConversationItemViewHolder> {

    /**
     * Bound to the looper of the thread that constructs the fragment; all fetch results are posted
     * through it.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected void onBindCustomerViewHolder(ConversationItemViewHolder viewHolder, int position,
                                            JConversation conversation) {
        viewHolder.name.setText(conversation.name);
        // An age of 3 is shown as "3岁".
        viewHolder.age.setText(conversation.age + "岁");
        viewHolder.sex.setText(conversation.sex);
        viewHolder.des.setText(conversation.des);

        viewHolder.date.setText(conversation.date);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added after super.onActivityCreated, relying on the inherited recyclerView being
        // available by then.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The offset is recomputed in pixels for every item from the application context.
                outRect.top = (int) ScreenUtils.dpToPx(DoctorHelperApplication.context(), 10.0F);
            }
        });
    }

    /**
     * The tab index is kept in the arguments under "position", so it survives recreation by the
     * system.
     */
    public static SingleRecentConversationListFragment instance(int position) {
        SingleRecentConversationListFragment fragment = new SingleRecentConversationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ConversationItemViewHolder onCreateDefViewHolder(ViewGroup parent, int position) {
        return new ConversationItemViewHolder(parent);
    }

    @Override
    protected int pageNum() {
        // Equal to the 20 items each fetchDataByPage call builds.
        return 20;
    }

    @Override
    protected void fetchDataByPage(final int page) {
        final List<JConversation> newdata = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            JConversation conversation = new JConversation();
            conversation.name = "王病人" + i;
            conversation.age = i;
            conversation.date = "2017-05-23 15:59";
            conversation.des = "脸上起痘痘，怎么办，肚子上也有，怎么办，肚子上也有";
            newdata.add(conversation);
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For page 1 the 20 items fill the list; a call for page 2 or beyond ends as a
                // failed load-more.
                if (page == 1) {
                    firstFetchComlpete(newdata);
                } else {
                    loadMoreFailed();
                }
            }
        }, 2000);

    }

    @Override
    public void onDestroy() {
        // Removing pending runnables before super keeps a delayed delivery from reaching a
        // destroyed fragment.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
