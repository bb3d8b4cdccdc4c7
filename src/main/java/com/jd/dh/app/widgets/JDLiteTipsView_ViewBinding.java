/*
 * Finds the tips view's icon, content text and frame by resource id and stores them in
 * JDLiteTipsView's fields; unbind sets those fields back to null.
 */
package com.jd.dh.app.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class JDLiteTipsView_ViewBinding implements Unbinder {
  private JDLiteTipsView target;

  @UiThread
  public JDLiteTipsView_ViewBinding(JDLiteTipsView target) {
    // Uses the view itself as the search root, so the ids must belong to its descendants.
    this(target, target);
  }

  @UiThread
  public JDLiteTipsView_ViewBinding(JDLiteTipsView target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_top_tips_icon, "field 'iconView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_top_tips_content, "field 'contentView'", TextView.class);
    target.llTipFrame = Utils.findRequiredViewAsType(source, R.id.ll_top_tips_frame, "field 'llTipFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDLiteTipsView target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view's references to its children.
    target.iconView = null;
    target.contentView = null;
    target.llTipFrame = null;
  }
}
