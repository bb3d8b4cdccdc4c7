/*
 * Connects a CertifyFailedRepostActivity to the views of its layout. The constructor looks up each
 * required view by id and stores it in the matching field of the activity. It also attaches click
 * handlers that call pickPracticeTime on the date view and repostOnfailed on the button. unbind
 * later clears those fields and handlers, and it may run only once per instance. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set.
 */
package com.jd.dh.app.ui.certify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.CountedEditText;
import com.jd.yz.R;

public class CertifyFailedRepostActivity_ViewBinding implements Unbinder {
  private CertifyFailedRepostActivity target;

  /**
   * Keeps the date view so unbind can still remove its click listener after the activity's field
   * has been cleared.
   */
  private View view7f090234;

  private View view7f090197;

  @UiThread
  public CertifyFailedRepostActivity_ViewBinding(CertifyFailedRepostActivity target) {
    // Delegates with the decor view as the search root, so each id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyFailedRepostActivity_ViewBinding(final CertifyFailedRepostActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a ScrollView. The
    // quoted text only names the field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
    // The view is looked up as a plain View first because it serves both the field and the click
    // handler. castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_license_date_content, "field 'dateChooser' and method 'pickPracticeTime'");
    target.dateChooser = Utils.castView(view, R.id.tv_license_date_content, "field 'dateChooser'", TextView.class);
    view7f090234 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap runs pickPracticeTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPracticeTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.certify_failde_btn, "field 'next' and method 'repostOnfailed'");
    target.next = Utils.castView(view, R.id.certify_failde_btn, "field 'next'", Button.class);
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repostOnfailed();
      }
    });
    target.goodat = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat, "field 'goodat'", CountedEditText.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des, "field 'des'", CountedEditText.class);
    target.goodatCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat_counter, "field 'goodatCounter'", TextView.class);
    target.desCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des_counter, "field 'desCounter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyFailedRepostActivity target = this.target;
    // Guards against a second call, by which time the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.title = null;
    target.tips = null;
    target.end = null;
    target.dateChooser = null;
    target.next = null;
    target.goodat = null;
    target.des = null;
    target.goodatCounter = null;
    target.desCounter = null;

    // Detaching the listeners releases the anonymous handlers' references to the activity.
    view7f090234.setOnClickListener(null);
    view7f090234 = null;
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
  }
}
