/*
 * Binds the dialog's message text and its OK and cancel buttons to CommonDialogFragment fields and
 * routes button clicks to clickOk and clickCancel. The two button views are also kept in this
 * object's own fields so unbind can remove their listeners after clearing the fragment's fields.
 */
package com.jd.dh.app.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  private View view2131296589;

  private View view2131296586;

  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    View view;
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.dialog_msg, "field 'msgTv'", TextView.class);
    // One lookup serves both the okBtn field and its click method; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.dialog_btn_ok, "field 'okBtn' and method 'clickOk'");
    target.okBtn = Utils.castView(view, R.id.dialog_btn_ok, "field 'okBtn'", TextView.class);
    view2131296589 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap runs clickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "field 'cancelBtn' and method 'clickCancel'");
    target.cancelBtn = Utils.castView(view, R.id.dialog_btn_cancel, "field 'cancelBtn'", TextView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogFragment target = this.target;
    // Throws on a second call, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.okBtn = null;
    target.cancelBtn = null;

    // Removing the listeners stops clicks after unbind from calling into the fragment.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
