/*
 * Connects MyQrcodeActivity's five text and image fields to views found by id, on top of the
 * bindings made by BaseQrcodeActivity_ViewBinding. The constructor binds the base views first and
 * then this class's own views. unbind reverses the order, clearing this class's fields before the
 * base clears its own. Each level keeps its own target reference, so each level rejects a second
 * unbind.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jd.yz.R;

public class MyQrcodeActivity_ViewBinding extends BaseQrcodeActivity_ViewBinding {
  /**
   * Kept apart from the base class's reference so this level can detect a repeated unbind itself.
   */
  private MyQrcodeActivity target;

  @UiThread
  public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target, View source) {
    // Base views are bound first; a missing required view there fails before any field here is
    // set.
    super(target, source);

    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.myqrcode_name, "field 'name'", TextView.class);
    target.titleDepartmentAndHospital = Utils.findRequiredViewAsType(source, R.id.myqrcode_department_hospital_title, "field 'titleDepartmentAndHospital'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.introTv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTv'", TextView.class);
    target.adepterTv = Utils.findRequiredViewAsType(source, R.id.adepter_tv, "field 'adepterTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call throw.
    this.target = null;

    target.name = null;
    target.titleDepartmentAndHospital = null;
    target.avatarIv = null;
    target.introTv = null;
    target.adepterTv = null;

    // Base bindings are released last, after this class's fields are cleared.
    super.unbind();
  }
}
