/*
 * Binds the views of RpDetailActivity's layout to its fields, wires the add-or-update button, and
 * later releases them all. The two-argument constructor looks up each required view under the
 * given root and assigns it to the matching activity field. It also attaches a debouncing click
 * listener to the button that forwards to onAddOrupdate. The one-argument form uses the window's
 * decor view as the root. After construction, unbind nulls every field it set and detaches the
 * listener, and a second call throws.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.ToggleButtonGroupTableLayout;
import com.jd.yz.R;

public class RpDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind clears it and uses null here to detect a repeated call.
   */
  private RpDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener attached in the constructor.
   */
  private View postBtnClickView;

  @UiThread
  public RpDetailActivity_ViewBinding(RpDetailActivity target) {
    // The whole window decor view is the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RpDetailActivity_ViewBinding(final RpDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing under source or the view has the
    // wrong type. A layout that drops one of these ids therefore fails as soon as binding runs.
    target.rpTitle = Utils.findRequiredViewAsType(source, R.id.rp_detail_name, "field 'rpTitle'", TextView.class);
    target.rpType = Utils.findRequiredViewAsType(source, R.id.rp_detail_type, "field 'rpType'", TextView.class);
    target.rpPackUnit = Utils.findRequiredViewAsType(source, R.id.rp_detail_pack_unit, "field 'rpPackUnit'", TextView.class);
    target.rpUseUnit = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_unit, "field 'rpUseUnit'", TextView.class);
    target.rpPackEt = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_pack_unit, "field 'rpPackEt'", EditText.class);
    target.rpUseEt = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_use_unit, "field 'rpUseEt'", EditText.class);
    target.rpUseDays = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_days, "field 'rpUseDays'", EditText.class);
    target.path = Utils.findRequiredViewAsType(source, R.id.rp_detail_path_table, "field 'path'", ToggleButtonGroupTableLayout.class);
    target.pathOther = Utils.findRequiredViewAsType(source, R.id.rp_detail_path_other_et, "field 'pathOther'", EditText.class);
    target.usage = Utils.findRequiredViewAsType(source, R.id.rp_detail_usage_table, "field 'usage'", ToggleButtonGroupTableLayout.class);
    target.usageOther = Utils.findRequiredViewAsType(source, R.id.rp_detail_usage_other_et, "field 'usageOther'", EditText.class);
    target.frequency = Utils.findRequiredViewAsType(source, R.id.rp_detail_frequency_table, "field 'frequency'", ToggleButtonGroupTableLayout.class);
    target.frequencyOther = Utils.findRequiredViewAsType(source, R.id.rp_detail_frequency_other_et, "field 'frequencyOther'", EditText.class);
    // The button is found once as a plain View, so one reference serves the field cast, the
    // listener and the later cleanup.
    view = Utils.findRequiredView(source, R.id.rp_detail_add_or_update, "field 'postBtn' and method 'onAddOrupdate'");
    target.postBtn = Utils.castView(view, R.id.rp_detail_add_or_update, "field 'postBtn'", Button.class);
    postBtnClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onAddOrupdate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOrupdate();
      }
    });
    // The three other-input containers are bound as plain Views, with no type check.
    target.otherPathView = Utils.findRequiredView(source, R.id.rp_detail_path_other, "field 'otherPathView'");
    target.otherUsageView = Utils.findRequiredView(source, R.id.rp_detail_usage_other, "field 'otherUsageView'");
    target.otherFrequencyView = Utils.findRequiredView(source, R.id.rp_detail_frequency_other, "field 'otherFrequencyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RpDetailActivity target = this.target;
    // target is read and cleared before anything else, so a second unbind fails fast instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rpTitle = null;
    target.rpType = null;
    target.rpPackUnit = null;
    target.rpUseUnit = null;
    target.rpPackEt = null;
    target.rpUseEt = null;
    target.rpUseDays = null;
    target.path = null;
    target.pathOther = null;
    target.usage = null;
    target.usageOther = null;
    target.frequency = null;
    target.frequencyOther = null;
    target.postBtn = null;
    target.otherPathView = null;
    target.otherUsageView = null;
    target.otherFrequencyView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    postBtnClickView.setOnClickListener(null);
    postBtnClickView = null;
  }
}
