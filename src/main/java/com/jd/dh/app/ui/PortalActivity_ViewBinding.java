/*
 * Looks up the activity's ad image view under a root view and assigns it to the activity, then
 * clears that field once on unbind.
 */
package com.jd.dh.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class PortalActivity_ViewBinding implements Unbinder {
  private PortalActivity target;

  @UiThread
  public PortalActivity_ViewBinding(PortalActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortalActivity_ViewBinding(PortalActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or not an ImageView.
    target.adIv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind throw.
    this.target = null;

    target.adIv = null;
  }
}
