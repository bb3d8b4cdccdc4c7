/*
 * Connects CertifySuccessPopActivity's nine view fields to views in its layout and sends clicks on
 * the submit button to onPost. The constructor finds each required id under the source view, casts
 * it and assigns it. unbind clears the fields, detaches the click listener and can succeed only
 * once.
 */
package com.jd.dh.app.ui.certify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.CountedEditText;
import com.jd.yz.R;

public class CertifySuccessPopActivity_ViewBinding implements Unbinder {
  private CertifySuccessPopActivity target;

  /**
   * Kept only so unbind can detach the listener that calls onPost.
   */
  private View view2131296436;

  @UiThread
  public CertifySuccessPopActivity_ViewBinding(CertifySuccessPopActivity target) {
    // Uses the decor view as the search root, so all ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifySuccessPopActivity_ViewBinding(final CertifySuccessPopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.certify_success_pop_btn, "field 'postBtn' and method 'onPost'");
    target.postBtn = Utils.castView(view, R.id.certify_success_pop_btn, "field 'postBtn'", Button.class);
    view2131296436 = view;
    // Debounced, so a fast double tap on submit starts one save rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPost();
      }
    });
    // Bound as a plain View with no cast, since only its background is changed.
    target.headerBg = Utils.findRequiredView(source, R.id.certify_success_pop_header, "field 'headerBg'");
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.goodatCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat_counter, "field 'goodatCounter'", TextView.class);
    target.desCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des_counter, "field 'desCounter'", TextView.class);
    target.goodat = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat, "field 'goodat'", CountedEditText.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des, "field 'des'", CountedEditText.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.mine_set_price, "field 'priceEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifySuccessPopActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postBtn = null;
    target.headerBg = null;
    target.title = null;
    target.tips = null;
    target.goodatCounter = null;
    target.desCounter = null;
    target.goodat = null;
    target.des = null;
    target.priceEt = null;

    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
