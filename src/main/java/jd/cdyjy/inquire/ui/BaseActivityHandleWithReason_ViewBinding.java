/*
 * ButterKnife view binder for BaseActivityHandleWithReason. The constructor looks up five views by
 * id under a root view and stores them in the activity's fields, and unbind clears them again. The
 * ids come from two resource classes, com.jd.yz.R and com.jd.tfy.R, so both must define the ids
 * used here.
 */
package jd.cdyjy.inquire.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class BaseActivityHandleWithReason_ViewBinding implements Unbinder {
  private BaseActivityHandleWithReason target;

  @UiThread
  public BaseActivityHandleWithReason_ViewBinding(BaseActivityHandleWithReason target) {
    // This uses the window's decor view as the root, so call it only after the activity's content
    // view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivityHandleWithReason_ViewBinding(BaseActivityHandleWithReason target,
      View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // missing or the view has another type.
    target.reasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'reasonTitle'", TextView.class);
    target.mReasonLayout = Utils.findRequiredViewAsType(source, com.jd.tfy.R.id.reasonLayout, "field 'mReasonLayout'", LinearLayout.class);
    target.otherReasonLayout = Utils.findRequiredViewAsType(source, R.id.otherReasonLayer, "field 'otherReasonLayout'", RelativeLayout.class);
    target.mInputOtherReason = Utils.findRequiredViewAsType(source, com.jd.tfy.R.id.inputOtherReason, "field 'mInputOtherReason'", EditText.class);
    target.otherReasonCharNum = Utils.findRequiredViewAsType(source, R.id.inputOtherReasonCharNum, "field 'otherReasonCharNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivityHandleWithReason target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonTitle = null;
    target.mReasonLayout = null;
    target.otherReasonLayout = null;
    target.mInputOtherReason = null;
    target.otherReasonCharNum = null;
  }
}
