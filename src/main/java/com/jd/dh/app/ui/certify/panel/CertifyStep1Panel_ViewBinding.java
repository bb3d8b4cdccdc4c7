/*
 * Connects CertifyStep1Panel to a view tree. The constructor looks up each required view under
 * source by id, stores it in the panel's fields, and attaches debounced click listeners. Those
 * listeners call chooseDepartment, clickZhichen, clickHospital and clickAvatar. The four clicked
 * views are also kept here so that unbind can detach their listeners. unbind clears the panel's
 * view fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.jd.dh.app.ui.certify.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.JdDraweeView;
import com.jd.yz.R;

public class CertifyStep1Panel_ViewBinding implements Unbinder {
  private CertifyStep1Panel target;

  /**
   * Each of these four fields holds one clicked view so unbind can remove its listener. The first
   * holds the department text view, which is both a bound field and a click target.
   */
  private View view2131296419;

  private View view2131298242;

  private View view2131296544;

  private View view2131297602;

  @UiThread
  public CertifyStep1Panel_ViewBinding(final CertifyStep1Panel target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.qualify_step1_avatar, "field 'avatar'", JdDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.certify_step1_name, "field 'name'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.certify_step1_idcard, "field 'idCard'", EditText.class);
    target.genderRadiogroup = Utils.findRequiredViewAsType(source, R.id.rb_gender, "field 'genderRadiogroup'", RadioGroup.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospital'", TextView.class);
    // The department view is looked up once and then cast, because it serves both as tvDepartment
    // and as the chooseDepartment click source. A missing or wrongly typed view fails here, at
    // bind time.
    view = Utils.findRequiredView(source, R.id.certify_step1_hospital_department, "field 'tvDepartment' and method 'chooseDepartment'");
    target.tvDepartment = Utils.castView(view, R.id.certify_step1_hospital_department, "field 'tvDepartment'", TextView.class);
    view2131296419 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open two choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDepartment();
      }
    });
    target.tvZhicheng = Utils.findRequiredViewAsType(source, R.id.certify_step1_hospital_zhichen, "field 'tvZhicheng'", TextView.class);
    target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.et_bianhao, "field 'tvBianhao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zhichen_container, "method 'clickZhichen'");
    view2131298242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZhichen();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_hospital_name, "method 'clickHospital'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHospital();
      }
    });
    view = Utils.findRequiredView(source, R.id.qualify_step1_avatar_view, "method 'clickAvatar'");
    view2131297602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first lets the null check catch a second unbind. The view fields and
    // listeners are then cleared so the panel keeps no views after unbinding.
    CertifyStep1Panel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.idCard = null;
    target.genderRadiogroup = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvZhicheng = null;
    target.tvBianhao = null;

    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131298242.setOnClickListener(null);
    view2131298242 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
  }
}
