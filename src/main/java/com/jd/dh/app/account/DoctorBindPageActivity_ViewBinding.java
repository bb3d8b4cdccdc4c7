/*
 * Wires DoctorBindPageActivity's layout to its fields and click methods. The constructor looks up
 * three text views and two buttons, routing the buttons to confirm and reset. unbind reverses all
 * of it. The lookups must find their ids, so the activity's content view must already be set.
 */
package com.jd.dh.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class DoctorBindPageActivity_ViewBinding implements Unbinder {
  private DoctorBindPageActivity target;

  /**
   * The two clicked views are kept only so that unbind can detach their listeners.
   */
  private View view2131296663;

  private View view2131296670;

  @UiThread
  public DoctorBindPageActivity_ViewBinding(DoctorBindPageActivity target) {
    // Defaults to the window's decor view. A required lookup that cannot find its id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorBindPageActivity_ViewBinding(final DoctorBindPageActivity target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.doc_info_name_value, "field 'nameTv'", TextView.class);
    target.renzhengTv = Utils.findRequiredViewAsType(source, R.id.doc_info_zhicheng_value, "field 'renzhengTv'", TextView.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.doc_info_hospital_value, "field 'hospitalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doc_info_confirm, "method 'confirm'");
    view2131296663 = view;
    // The debouncing listener ignores a rapid repeat tap, so a double tap does not fire two bind
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.doc_info_reset, "method 'reset'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorBindPageActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.renzhengTv = null;
    target.hospitalTv = null;

    // Removing the listeners drops the views' references to the activity captured by the anonymous
    // listeners.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
  }
}
