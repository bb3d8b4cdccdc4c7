/*
 * Builds the inquiry tab page: a three-page ViewPager of waiting, ongoing and finished lists,
 * linked to a TabLayout for the titles. The selected page index lives in the static CURRENT_TAB,
 * shared by all instances. setDefaultPos writes it and moves the pager if the view exists,
 * onViewCreated applies it, and each page change writes it back, so the tab survives the view
 * being rebuilt. onDestroyView releases the binder made in onCreateView.
 */
package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jd.yz.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The inquiry tab: waiting, ongoing and finished lists in a pager. The tab asked for before the
 * fragment exists is kept in CURRENT_TAB and shown when the view is created.
 */
public class InquirePageFragment extends BaseFragment {

    /**
     * Static, so it outlives the fragment and its view. ViewPager.setCurrentItem clamps values
     * outside 0 to 2 into range.
     */
    public static int CURRENT_TAB = 0;

    View mRoofStateTip;

    TextView mRoofStateTipText;

    TabLayout mTabLayout;

    ViewPager mViewPager;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ddtl_fragment_inquire_page, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRoofStateTip.setVisibility(View.GONE);
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild their
        // lists.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new InquirePagerAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs before the listener is added; CURRENT_TAB already holds this value, so nothing is
        // lost.
        mViewPager.setCurrentItem(CURRENT_TAB);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CURRENT_TAB = position;
            }
        });
    }

    /**
     * Shows the tab at pos (0 waiting, 1 ongoing, 2 finished).
     */
    public void setDefaultPos(int pos) {
        CURRENT_TAB = pos;
        // Before onViewCreated the pager is null and the value waits in CURRENT_TAB.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(pos);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private class InquirePagerAdapter extends FragmentPagerAdapter {

        InquirePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager holds no fragment for
            // the position yet, so each page is created once while that manager keeps it. Any
            // position other than 1 or 2 falls back to the waiting list, matching the title below.
            switch (position) {
                case 1:
                    return new FragmentInquiring();
                case 2:
                    return new FragmentCompleteInquire();
                default:
                    return new FragmentWaitingInquire();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.inquiry_tab_ongoing);
                case 2:
                    return getString(R.string.inquiry_tab_finished);
                default:
                    return getString(R.string.inquiry_tab_waiting);
            }
        }
    }
}
