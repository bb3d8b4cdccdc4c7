/*
 * Wires the iv_goto_next child of JDSendWelfareNoteView to its onGotoActionClick method; no fields
 * on the view are bound, and unbind removes the click listener.
 */
package com.jd.dh.app.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class JDSendWelfareNoteView_ViewBinding implements Unbinder {
  private JDSendWelfareNoteView target;

  private View view2131297101;

  @UiThread
  public JDSendWelfareNoteView_ViewBinding(JDSendWelfareNoteView target) {
    // Uses the view itself as the search root for the id.
    this(target, target);
  }

  @UiThread
  public JDSendWelfareNoteView_ViewBinding(final JDSendWelfareNoteView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_goto_next, "method 'onGotoActionClick'");
    // The clicked view is kept so unbind can detach its listener.
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JDSendWelfareNoteView target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297101.setOnClickListener(null);
    view2131297101 = null;
  }
}
