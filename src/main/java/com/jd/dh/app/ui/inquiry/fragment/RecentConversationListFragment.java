/*
 * Shows a toolbar over three tabs bound to a ViewPager, each page being a
 * SingleRecentConversationListFragment for its index. onViewCreated finds the toolbar, tab layout
 * and pager; onActivityCreated then attaches the adapter, gives each tab a custom view with a
 * title and unread badge, and only after that fills the badges, since setUnreadNum uses badge
 * views found in initTabLayout. The selected tab's title is black and the other two are gray,
 * updated on every page change.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.dh.app.ui.BaseToolbarFragment;
import com.jd.dh.app.widgets.CenterTitleToolbar;
import com.jd.yz.R;

public class RecentConversationListFragment extends BaseToolbarFragment {

    CenterTitleToolbar toolbar;

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView tabTv1;
    TextView tabTv2;
    TextView tabTv3;

    TextView tabNum1;
    TextView tabNum2;
    TextView tabNum3;

    /**
     * Titles by page index; their count of three matches getCount and the three title and badge
     * fields.
     */
    String[] tabNames = new String[]{"待接诊", "进行中", "已结束"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        toolbar = (CenterTitleToolbar) view.findViewById(R.id.base_toolbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.app_main_tab_inquiry;
    }

    /**
     * Returns null until initView has run.
     */
    @Override
    protected CenterTitleToolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onVisiable() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabLayout();
        // With these counts the badges read "...", "87" and "5", since 156 exceeds 99.
        setUnreadNum(156, 87, 5);
    }

    private void initTabLayout() {
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // With three pages a limit of two keeps the other two alive from any selected page, so
        // none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // Custom views are set after setupWithViewPager has created the tabs; TabLayout writes
        // each tab's title into the android.R.id.text1 view of the custom layout.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.item_tab_layout);
        }
        tabTv1 = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1);
        tabTv2 = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(android.R.id.text1);
        tabTv3 = (TextView) tabLayout.getTabAt(2).getCustomView().findViewById(android.R.id.text1);

        tabNum1 = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.item_tab_unread_num);
        tabNum2 = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.item_tab_unread_num);
        tabNum3 = (TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.item_tab_unread_num);

        // These colors match page 0 chosen by setCurrentItem(0), which the listener added below
        // does not report.
        tabTv1.setTextColor(Color.BLACK);
        tabTv2.setTextColor(Color.GRAY);
        tabTv3.setTextColor(Color.GRAY);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 are matched explicitly; every other position, that is page 2,
                // highlights the third title.
                if(position == 0) {
                    tabTv1.setTextColor(Color.BLACK);
                    tabTv2.setTextColor(Color.GRAY);
                    tabTv3.setTextColor(Color.GRAY);
                } else if(position == 1) {
                    tabTv1.setTextColor(Color.GRAY);
                    tabTv2.setTextColor(Color.BLACK);
                    tabTv3.setTextColor(Color.GRAY);
                } else {
                    tabTv1.setTextColor(Color.GRAY);
                    tabTv2.setTextColor(Color.GRAY);
                    tabTv3.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Zero or negative counts hide the badge as INVISIBLE, which keeps its space in the layout; 1
     * to 99 show the number and anything above 99 shows "...".
     */
    private void setUnreadNum(int unread1, int unread2, int unread3) {
        if(unread1 <= 0) {
            tabNum1.setVisibility(View.INVISIBLE);
        } else {
            tabNum1.setText(unread1 > 99 ? "..." : "" + unread1);
        }

        if(unread2 <= 0) {
            tabNum2.setVisibility(View.INVISIBLE);
        } else {
            tabNum2.setText(unread2 > 99 ? "..." : "" + unread2);
        }

        if(unread3 <= 0) {
            tabNum3.setVisibility(View.INVISIBLE);
        } else {
            tabNum3.setText(unread3 > 99 ? "..." : "" + unread3);
        }

    }


    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when no fragment exists yet for that
            // position; each new page gets its index as the "position" argument.
            return SingleRecentConversationListFragment.instance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
