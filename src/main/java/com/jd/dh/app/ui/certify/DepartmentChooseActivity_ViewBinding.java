/*
 * Connects DepartmentChooseActivity's annotated view fields and its confirm click handler to the
 * views of its layout, and undoes that on unbind. The one-argument constructor searches the
 * activity's decor view. The two-argument constructor looks up each required id, failing if a view
 * is missing or of the wrong type, and installs a debouncing listener that calls
 * onPositiveViewClicked. unbind works once: it clears the target's fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.jd.dh.app.ui.certify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.ToggleButtonGroupScrollView;
import com.jd.yz.R;

public class DepartmentChooseActivity_ViewBinding implements Unbinder {
  private DepartmentChooseActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View positiveView;

  @UiThread
  public DepartmentChooseActivity_ViewBinding(DepartmentChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentChooseActivity_ViewBinding(final DepartmentChooseActivity target, View source) {
    this.target = target;

    View view;
    target.department1 = Utils.findRequiredViewAsType(source, R.id.department1, "field 'department1'", ToggleButtonGroupScrollView.class);
    target.department2 = Utils.findRequiredViewAsType(source, R.id.department2, "field 'department2'", RecyclerView.class);
    // The description string names the field and method in the error raised when the id cannot be
    // found.
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mPositiveView' and method 'onPositiveViewClicked'");
    target.mPositiveView = Utils.castView(view, R.id.tv_positive, "field 'mPositiveView'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPositiveViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.department1 = null;
    target.department2 = null;
    target.mPositiveView = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
