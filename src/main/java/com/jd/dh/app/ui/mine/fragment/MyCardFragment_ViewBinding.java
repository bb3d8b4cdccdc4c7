/*
 * Fills MyCardFragment's nine @BindView fields from the inflated card layout, checking that each
 * id exists and has the expected view type. unbind sets them back to null and may run only once.
 */
package com.jd.dh.app.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class MyCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, and a second unbind relies on that to
   * throw.
   */
  private MyCardFragment target;

  @UiThread
  public MyCardFragment_ViewBinding(MyCardFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent from the
    // source view or the view is not the declared type.
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.mycard_layout, "field 'cardLayout'", RelativeLayout.class);
    target.infoPhoto = Utils.findRequiredViewAsType(source, R.id.mycard_photo, "field 'infoPhoto'", ImageView.class);
    target.infoName = Utils.findRequiredViewAsType(source, R.id.mycard_info_name, "field 'infoName'", TextView.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.mycard_info_title, "field 'infoTitle'", TextView.class);
    target.infoDepartment = Utils.findRequiredViewAsType(source, R.id.mycard_info_department, "field 'infoDepartment'", TextView.class);
    target.infoHospital = Utils.findRequiredViewAsType(source, R.id.mycard_info_hospital, "field 'infoHospital'", TextView.class);
    target.infoAdepter = Utils.findRequiredViewAsType(source, R.id.mycard_info_adepter, "field 'infoAdepter'", TextView.class);
    target.infoIntroduction = Utils.findRequiredViewAsType(source, R.id.mycard_info_introduction, "field 'infoIntroduction'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.mycard_code_info, "field 'qrCode'", ImageView.class);
  }

  /**
   * Drops the target first so a repeated call hits the null check. It then nulls every bound field
   * so the fragment no longer references the discarded views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.infoPhoto = null;
    target.infoName = null;
    target.infoTitle = null;
    target.infoDepartment = null;
    target.infoHospital = null;
    target.infoAdepter = null;
    target.infoIntroduction = null;
    target.qrCode = null;
  }
}
