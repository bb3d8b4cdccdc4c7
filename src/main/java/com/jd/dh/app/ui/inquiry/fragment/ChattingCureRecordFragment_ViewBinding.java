/*
 * Connects ChattingCureRecordFragment's annotated fields to views inside the given root view and
 * attaches a debounced click listener that calls the matching handler to each of the three task
 * rows. The constructor must run on the UI thread after the layout is inflated. Each clickable
 * view is also kept in a private field so unbind can detach its listener. unbind clears every
 * field it set and may be called only once.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class ChattingCureRecordFragment_ViewBinding implements Unbinder {
  private ChattingCureRecordFragment target;

  private View view2131297372;

  private View view2131297374;

  private View view2131297376;

  @UiThread
  public ChattingCureRecordFragment_ViewBinding(final ChattingCureRecordFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, if the id is missing from the layout or the view
    // has the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mission_followup_plan, "field 'followupPlanLayout' and method 'onFollowupPlanClick'");
    target.followupPlanLayout = view;
    view2131297372 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap opens the web page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowupPlanClick();
      }
    });
    target.followupPlanStatus = Utils.findRequiredViewAsType(source, R.id.mission_followup_plan_status, "field 'followupPlanStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mission_inquire_table, "field 'inquireTableLayout' and method 'onInquireTableClick'");
    target.inquireTableLayout = view;
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInquireTableClick();
      }
    });
    target.inquireTableStatus = Utils.findRequiredViewAsType(source, R.id.mission_inquire_table_status, "field 'inquireTableStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mission_scale_table, "field 'scaleTableLayout' and method 'onScaleTableClick'");
    target.scaleTableLayout = view;
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScaleTableClick();
      }
    });
    target.scaleTableStatus = Utils.findRequiredViewAsType(source, R.id.mission_scale_table_status, "field 'scaleTableStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingCureRecordFragment target = this.target;
    // After the first unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.followupPlanLayout = null;
    target.followupPlanStatus = null;
    target.inquireTableLayout = null;
    target.inquireTableStatus = null;
    target.scaleTableLayout = null;
    target.scaleTableStatus = null;

    // Detaching the listeners matters because each anonymous listener captures the fragment and
    // would otherwise keep it reachable through the views.
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
  }
}
