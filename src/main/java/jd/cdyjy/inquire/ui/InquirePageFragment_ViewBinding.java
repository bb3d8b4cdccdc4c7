/*
 * ButterKnife view binder for InquirePageFragment. The constructor stores four views from the
 * given root in the fragment's fields: the roofStateTip view, a TextView, a TabLayout and a
 * ViewPager. unbind sets them back to null.
 */
package jd.cdyjy.inquire.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class InquirePageFragment_ViewBinding implements Unbinder {
    private InquirePageFragment target;

    @UiThread
    public InquirePageFragment_ViewBinding(InquirePageFragment target, View source) {
        this.target = target;

        // mRoofStateTip is looked up as a plain View with no type cast. The other three are
        // checked against their declared types and throw an IllegalStateException on a missing id
        // or a wrong type.
        target.mRoofStateTip = Utils.findRequiredView(source, R.id.roofStateTip, "field 'mRoofStateTip'");
        target.mRoofStateTipText = Utils.findRequiredViewAsType(source, R.id.roofStateTipText, "field 'mRoofStateTipText'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InquirePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoofStateTip = null;
        target.mRoofStateTipText = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
