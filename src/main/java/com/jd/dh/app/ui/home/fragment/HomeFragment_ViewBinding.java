/*
 * Binds the HomeFragment's header, counter, banner and function-area views from a source view, and
 * wires five tappable layouts to the fragment's navigation methods, using ButterKnife. The
 * constructor resolves every view by resource id and assigns it to the fragment's fields, then
 * attaches one debounced click listener per layout. unbind() nulls those fields and detaches all
 * five listeners, and it may be called only once per binding.
 */
package com.jd.dh.app.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.dh.app.widgets.Banner;
import com.jd.dh.base.widget.EmptyInfoView;
import com.jd.yz.R;

/**
 * Keeps its own references to the five clickable layouts because the fragment has no fields for
 * them, and unbind() needs them to detach their listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Rx-list layout; the four fields below hold the patient, evaluation, visit and reply layouts in
   * the same way.
   */
  private View homeRxLayoutView;

  private View homePatientLayoutView;

  private View evaluationLayoutView;

  private View homeVisitLayoutView;

  private View homeReplyLayoutView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable layout in turn; every lookup that follows throws if its id is
    // missing from the source layout.
    View view;
    // findRequiredViewAsType also casts the result, so a layout element of another class fails
    // here with the field name in the message.
    target.doctorLogoView = Utils.findRequiredViewAsType(source, R.id.home_doc_logo, "field 'doctorLogoView'", SimpleDraweeView.class);
    target.doctorNameView = Utils.findRequiredViewAsType(source, R.id.home_doc_name, "field 'doctorNameView'", TextView.class);
    target.doctorTitleView = Utils.findRequiredViewAsType(source, R.id.home_doc_title, "field 'doctorTitleView'", TextView.class);
    target.prescriptionCountView = Utils.findRequiredViewAsType(source, R.id.home_pre_count, "field 'prescriptionCountView'", TextView.class);
    target.patientCountView = Utils.findRequiredViewAsType(source, R.id.home_pat_count, "field 'patientCountView'", TextView.class);
    target.evaluationCountView = Utils.findRequiredViewAsType(source, R.id.home_eva_count, "field 'evaluationCountView'", TextView.class);
    target.visitCountView = Utils.findRequiredViewAsType(source, R.id.home_visit_count, "field 'visitCountView'", TextView.class);
    target.replyCountView = Utils.findRequiredViewAsType(source, R.id.home_reply_count, "field 'replyCountView'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    // These three and svContent are bound as plain Views, so only View methods can be called on
    // them without a cast.
    target.llFuncArea = Utils.findRequiredView(source, R.id.llFuncArea, "field 'llFuncArea'");
    target.clFuncAreaRow0 = Utils.findRequiredView(source, R.id.clHomeFuncRow0, "field 'clFuncAreaRow0'");
    target.clFuncAreaRow1 = Utils.findRequiredView(source, R.id.clHomeFuncRow1, "field 'clFuncAreaRow1'");
    // Bound like the views around it, so the fragment can show or hide this empty-state view
    // alongside svContent.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyInfoView.class);
    target.svContent = Utils.findRequiredView(source, R.id.svContent, "field 'svContent'");
    // Method-only bindings: the view is used only as a click source, and the description string
    // names the method in any missing-id error.
    view = Utils.findRequiredView(source, R.id.homeRxLl, "method 'gotoPatientRxList'");
    homeRxLayoutView = view;
    // The debouncing listener drops repeat taps that arrive before the first has been handled, so
    // quick double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPatientRxList();
      }
    });
    view = Utils.findRequiredView(source, R.id.homePatientLl, "method 'gotoPatientTab'");
    homePatientLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPatientTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluationLl, "method 'gotoEvaluation'");
    evaluationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEvaluation();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_visit_ll, "method 'gotoWaitVisit'");
    homeVisitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWaitVisit();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_reply_ll, "method 'gotoWaitReply'");
    homeReplyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWaitReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be released while the fragment
    // itself lives on.
    target.doctorLogoView = null;
    target.doctorNameView = null;
    target.doctorTitleView = null;
    target.prescriptionCountView = null;
    target.patientCountView = null;
    target.evaluationCountView = null;
    target.visitCountView = null;
    target.replyCountView = null;
    target.banner = null;
    target.llFuncArea = null;
    target.clFuncAreaRow0 = null;
    target.clFuncAreaRow1 = null;
    target.emptyView = null;
    target.svContent = null;

    // Each listener captures the fragment, so detaching all five breaks the path from the views
    // back to the fragment.
    homeRxLayoutView.setOnClickListener(null);
    homeRxLayoutView = null;
    homePatientLayoutView.setOnClickListener(null);
    homePatientLayoutView = null;
    evaluationLayoutView.setOnClickListener(null);
    evaluationLayoutView = null;
    homeVisitLayoutView.setOnClickListener(null);
    homeVisitLayoutView = null;
    homeReplyLayoutView.setOnClickListener(null);
    homeReplyLayoutView = null;
  }
}
