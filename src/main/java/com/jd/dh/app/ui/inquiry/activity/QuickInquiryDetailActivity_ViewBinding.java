/*
 * Finds each view of the quick inquiry detail screen inside a source view, stores it in the
 * activity's fields, and attaches debounced click listeners that call onTransferTreatment and
 * onAcceptInquiry. The lookups use Utils.findRequiredView and findRequiredViewAsType, which throw
 * if an id is missing from the layout or a view has the wrong type, so the layout must contain
 * every listed id. The two clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears every field and listener, and it may run only once per binding.
 */
package com.jd.dh.app.ui.inquiry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.ExpandableTextView;
import com.jd.yz.R;

public class QuickInquiryDetailActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null until unbind runs, and unbind uses null to tell that the bindings are
   * already cleared.
   */
  private QuickInquiryDetailActivity target;

  /**
   * Holds the actionTransfer view so that unbind can remove its click listener.
   */
  private View view7f08026a;

  /**
   * Holds the actionInquire view, which is bound only for its click handler and not to any
   * activity field.
   */
  private View view7f08031b;

  @UiThread
  public QuickInquiryDetailActivity_ViewBinding(QuickInquiryDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickInquiryDetailActivity_ViewBinding(final QuickInquiryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mPatientPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPatientPortrait'", ImageView.class);
    // This id comes from com.jd.tfy.R rather than the imported com.jd.yz.R, but the search still
    // runs in the same source view.
    target.mPatientName = Utils.findRequiredViewAsType(source, com.jd.tfy.R.id.tv_patient_name, "field 'mPatientName'", TextView.class);
    target.mPatientGender = Utils.findRequiredViewAsType(source, R.id.tv_patient_gender, "field 'mPatientGender'", TextView.class);
    target.mPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'mPatientAge'", TextView.class);
    target.mPatientInfoView = Utils.findRequiredView(source, R.id.ll_notice, "field 'mPatientInfoView'");
    target.mSpHeaderView = Utils.findRequiredView(source, R.id.v_sp_header, "field 'mSpHeaderView'");
    target.mPatientHistoryInfo = Utils.findRequiredViewAsType(source, R.id.expandableTextView, "field 'mPatientHistoryInfo'", ExpandableTextView.class);
    target.mExpandArrowView = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'mExpandArrowView'", ImageView.class);
    target.mSpDiagHeaderView = Utils.findRequiredView(source, R.id.v_SpDiagHeader, "field 'mSpDiagHeaderView'");
    target.mDiagInfoContainer = Utils.findRequiredView(source, R.id.ll_DiagInfoContainer, "field 'mDiagInfoContainer'");
    target.mTimeLimitView = Utils.findRequiredViewAsType(source, R.id.timeLimit, "field 'mTimeLimitView'", TextView.class);
    target.mIllnessDescView = Utils.findRequiredViewAsType(source, R.id.illnessDescription, "field 'mIllnessDescView'", TextView.class);
    target.mIllnessPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_illnessPicTitle, "field 'mIllnessPicTitle'", TextView.class);
    target.mPicturesRecyclerView = Utils.findRequiredViewAsType(source, R.id.picturesRecycler, "field 'mPicturesRecyclerView'", RecyclerView.class);
    target.mInquiryTypeView = Utils.findRequiredViewAsType(source, R.id.inquireType, "field 'mInquiryTypeView'", TextView.class);
    target.mInquiryIdView = Utils.findRequiredViewAsType(source, R.id.inquireId, "field 'mInquiryIdView'", TextView.class);
    target.mBottomActionContainerView = Utils.findRequiredView(source, R.id.bottomContainer, "field 'mBottomActionContainerView'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.actionTransfer, "field 'mActionTransferBtn' and method 'onTransferTreatment'");
    // castView checks that the found view really is a TextView before it is assigned.
    target.mActionTransferBtn = Utils.castView(view, R.id.actionTransfer, "field 'mActionTransferBtn'", TextView.class);
    view7f08026a = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap starts at most one
    // transfer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransferTreatment();
      }
    });
    target.bottomTipsContainerView = Utils.findRequiredView(source, R.id.ll_top_tips_frame, "field 'bottomTipsContainerView'");
    target.bottomTipTextView = Utils.findRequiredViewAsType(source, R.id.tv_top_tips_content, "field 'bottomTipTextView'", TextView.class);
    // Only the click handler is wired for actionInquire, and no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.actionInquire, "method 'onAcceptInquiry'");
    view7f08031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptInquiry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickInquiryDetailActivity target = this.target;
    // A second unbind throws here instead of touching listeners on views that have already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mPatientPortrait = null;
    target.mPatientName = null;
    target.mPatientGender = null;
    target.mPatientAge = null;
    target.mPatientInfoView = null;
    target.mSpHeaderView = null;
    target.mPatientHistoryInfo = null;
    target.mExpandArrowView = null;
    target.mSpDiagHeaderView = null;
    target.mDiagInfoContainer = null;
    target.mTimeLimitView = null;
    target.mIllnessDescView = null;
    target.mIllnessPicTitle = null;
    target.mPicturesRecyclerView = null;
    target.mInquiryTypeView = null;
    target.mInquiryIdView = null;
    target.mBottomActionContainerView = null;
    target.mActionTransferBtn = null;
    target.bottomTipsContainerView = null;
    target.bottomTipTextView = null;

    // Detaching the anonymous listeners drops their reference to the activity, so the views no
    // longer keep it reachable.
    view7f08026a.setOnClickListener(null);
    view7f08026a = null;
    view7f08031b.setOnClickListener(null);
    view7f08031b = null;
  }
}
