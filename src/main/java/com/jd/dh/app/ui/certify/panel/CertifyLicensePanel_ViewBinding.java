/*
 * Binds CertifyLicensePanel's image grid to the view with the matching id in the source view,
 * failing at once if it is missing or of another type. unbind clears the field, and a second
 * unbind throws.
 */
package com.jd.dh.app.ui.certify.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.dh.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.yz.R;

public class CertifyLicensePanel_ViewBinding implements Unbinder {
  private CertifyLicensePanel target;

  @UiThread
  public CertifyLicensePanel_ViewBinding(CertifyLicensePanel target, View source) {
    this.target = target;

    target.zhiyeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_2_container, "field 'zhiyeImgContainer'", ImgContainerGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyLicensePanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhiyeImgContainer = null;
  }
}
