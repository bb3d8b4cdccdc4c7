/*
 * Connects a ManagePatientActivity's fields and one click handler to views found by id, and undoes
 * that link on unbind. The one-argument constructor looks views up under the window's decor view.
 * The two-argument constructor requires each view to be present and, for the typed ones, of the
 * stated class, assigns five fields, and routes clicks on the save view to saveQrcode through a
 * debouncing listener. unbind can run once: it clears the stored target, nulls the fields and
 * detaches the listener.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class ManagePatientActivity_ViewBinding implements Unbinder {
  private ManagePatientActivity target;

  /**
   * Reference to the save view, kept so unbind can remove its click listener after the target is
   * released.
   */
  private View view2131297415;

  @UiThread
  public ManagePatientActivity_ViewBinding(ManagePatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagePatientActivity_ViewBinding(final ManagePatientActivity target, View source) {
    this.target = target;

    View view;
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.myqrcode_qrcode, "field 'qrcode'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.myqrcode_name, "field 'name'", TextView.class);
    target.titleDepartmentAndHospital = Utils.findRequiredViewAsType(source, R.id.myqrcode_department_hospital_title, "field 'titleDepartmentAndHospital'", TextView.class);
    target.authorview = Utils.findRequiredView(source, R.id.bottom_authorview, "field 'authorview'");
    target.shareView = Utils.findRequiredView(source, R.id.myqrcode_view, "field 'shareView'");
    // Bound for its click only; the description string names the handler method rather than a
    // field.
    view = Utils.findRequiredView(source, R.id.myqrcode_save_qrcode, "method 'saveQrcode'");
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQrcode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePatientActivity target = this.target;
    // Clearing target first makes a second unbind find null and throw, so the release happens
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.name = null;
    target.titleDepartmentAndHospital = null;
    target.authorview = null;
    target.shareView = null;

    view2131297415.setOnClickListener(null);
    view2131297415 = null;
  }
}
