/*
 * Binds AdActivity's ad and close image views by id and wires their clicks to toAdDetail and
 * closeAd; unbind reverses both. Views are looked up in the given source, or in the window's decor
 * view when none is passed, so binding must happen after the layout is set.
 */
package com.jd.dh.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View adIvClickTarget;

  private View closeIvClickTarget;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.ad_iv, "field 'adIv' and method 'toAdDetail'");
    target.adIv = Utils.castView(view, R.id.ad_iv, "field 'adIv'", ImageView.class);
    adIvClickTarget = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one rapid double
    // tap cannot open the detail page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAdDetail();
      }
    });
    view = Utils.findRequiredView(source, com.jd.tfy.R.id.close_iv, "field 'closeIv' and method 'closeAd'");
    target.closeIv = Utils.castView(view, com.jd.tfy.R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind is an error; target is nulled just below so this guard catches the repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adIv = null;
    target.closeIv = null;

    // Listeners are detached as well as fields cleared, so the views no longer hold references
    // back to the activity.
    adIvClickTarget.setOnClickListener(null);
    adIvClickTarget = null;
    closeIvClickTarget.setOnClickListener(null);
    closeIvClickTarget = null;
  }
}
