/*
 * Shows prescription lists in four swipeable tabs. Each tab is a SinglePrescriptionListFragment
 * built from the status code at the same index of tabNamePoss, and it takes its title from
 * tabNames. init binds the views before building the pager, so tabLayout and viewPager are set
 * when initTabLayout uses them. The toolbar search item opens the search screen.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.ui.BaseToolbarActivity;
import com.jd.dh.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.yz.R;

public class PrescriptionManageActivity extends BaseToolbarActivity {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * getPageTitle reads this array by position. It must keep the same length and order as
     * tabNamePoss and the count of 4 in getCount.
     */
    String[] tabNames = {"全部", "审核中", "未通过", "已通过"};
    // query status for each tab, in tab order
    int[] tabNamePoss = {0, 2, 4, 3};

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_prescription_manage;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_prescription_manage;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTabLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_topright, menu);
        return true;
    }


    private void initTabLayout() {
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Keeps one page on each side of the current tab alive. For example, on index 1, pages 0
        // and 2 stay attached, while page 3's view may be torn down.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    /**
     * The MenuItem argument is ignored; any call opens the search screen.
     */
    public void toSearch(MenuItem v) {
        Navigater.gotoRxSearch(this);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Example: position 2 reads tabNamePoss[2] = 4, so the third tab lists prescriptions
            // with status 4.
            return SinglePrescriptionListFragment.instance(tabNamePoss[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @Override
        public int getCount() {
            // Fixed at 4. Both arrays must hold at least this many entries, or getItem and
            // getPageTitle would index past their ends.
            return 4;
        }

    }

}
