/*
 * Wires a QuickInquiryListActivity's layout views into its fields and sends taps on two refresh
 * controls to its refreshData method; unbind undoes all of this. The one-argument constructor
 * searches the activity's window decor view, so setContentView must already have run. Each lookup
 * fails if the id is missing or the view has a different type, and the message names the field or
 * method involved. unbind may run only once; a second call throws IllegalStateException.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class QuickInquiryListActivity_ViewBinding implements Unbinder {
  private QuickInquiryListActivity target;

  /**
   * Kept so unbind can detach the click listener from the iv_refresh view; view2131298129 does the
   * same for tv_touch_refresh.
   */
  private View view2131297116;

  private View view2131298129;

  @UiThread
  public QuickInquiryListActivity_ViewBinding(QuickInquiryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickInquiryListActivity_ViewBinding(final QuickInquiryListActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorFrameView = Utils.findRequiredViewAsType(source, R.id.fl_error_frame, "field 'mErrorFrameView'", FrameLayout.class);
    target.mErrorFramePicView = Utils.findRequiredViewAsType(source, R.id.iv_error_pic, "field 'mErrorFramePicView'", ImageView.class);
    target.mErrorFrameTipsView = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'mErrorFrameTipsView'", TextView.class);
    target.mTopTipsFrameView = Utils.findRequiredView(source, R.id.ll_top_tips_frame, "field 'mTopTipsFrameView'");
    target.mTopTipsIconView = Utils.findRequiredViewAsType(source, R.id.iv_top_tips_icon, "field 'mTopTipsIconView'", ImageView.class);
    target.mTopTipsIconContent = Utils.findRequiredViewAsType(source, R.id.tv_top_tips_content, "field 'mTopTipsIconContent'", TextView.class);
    // iv_refresh is both stored as touchRefreshView and given a click listener. The debouncing
    // listener drops rapid repeat clicks, so a double tap does not call refreshData twice in quick
    // succession.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'touchRefreshView' and method 'refreshData'");
    target.touchRefreshView = view;
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshData(v);
      }
    });
    // tv_touch_refresh gets no field, only a listener. It calls the same refreshData and passes
    // the tapped view along.
    view = Utils.findRequiredView(source, R.id.tv_touch_refresh, "method 'refreshData'");
    view2131298129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshData(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickInquiryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes a repeated unbind stop at the guard above
    // instead of running a second time.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mErrorFrameView = null;
    target.mErrorFramePicView = null;
    target.mErrorFrameTipsView = null;
    target.mTopTipsFrameView = null;
    target.mTopTipsIconView = null;
    target.mTopTipsIconContent = null;
    target.touchRefreshView = null;

    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131298129.setOnClickListener(null);
    view2131298129 = null;
  }
}
