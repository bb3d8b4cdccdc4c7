/*
 * Butter Knife binding for InquiryRecordViewHolder. The constructor looks up each annotated view
 * in the item layout by id and stores it in the matching holder field. unbind clears the same
 * fields and forgets the holder, so each binding can be unbound once only.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

// Generated code from Butter Knife. Do not modify!
public final class InquireRecordAdapter$InquiryRecordViewHolder_ViewBinding implements Unbinder {
  private InquireRecordAdapter.InquiryRecordViewHolder target;

  @UiThread
  public InquireRecordAdapter$InquiryRecordViewHolder_ViewBinding(
      InquireRecordAdapter.InquiryRecordViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the inflated layout, and names the field in
    // the message; the AsType variants also cast the view to the given class.
    target.currentHeader = Utils.findRequiredView(source, R.id.record_item_current_header, "field 'currentHeader'");
    target.historyHeader = Utils.findRequiredView(source, R.id.record_item_history_header, "field 'historyHeader'");
    // Twelve fields are filled, one for each @BindView in the holder. Adding a binding there needs
    // a matching line here and in unbind.
    target.timeLimitView = Utils.findRequiredViewAsType(source, R.id.timeLimit, "field 'timeLimitView'", TextView.class);
    target.diagnosisLabelView = Utils.findRequiredViewAsType(source, R.id.illnessDescriptionLable, "field 'diagnosisLabelView'", TextView.class);
    target.diagnosisView = Utils.findRequiredViewAsType(source, R.id.illnessDescription, "field 'diagnosisView'", TextView.class);
    target.inquiryCaseView = Utils.findRequiredView(source, R.id.inquiryCaseView, "field 'inquiryCaseView'");
    target.inquiryCaseDescView = Utils.findRequiredViewAsType(source, R.id.inquiryCaseDescription, "field 'inquiryCaseDescView'", TextView.class);
    target.picturesLayout = Utils.findRequiredView(source, R.id.pic_layout, "field 'picturesLayout'");
    target.picturesRecycler = Utils.findRequiredViewAsType(source, R.id.picturesRecycler, "field 'picturesRecycler'", RecyclerView.class);
    target.appointmentTimeView = Utils.findRequiredViewAsType(source, R.id.appointment_timeLimit, "field 'appointmentTimeView'", TextView.class);
    target.inquiryTextView = Utils.findRequiredViewAsType(source, R.id.inquireType, "field 'inquiryTextView'", TextView.class);
    target.inquiryId = Utils.findRequiredViewAsType(source, R.id.inquireId, "field 'inquiryId'", TextView.class);
  }

  @Override
  public void unbind() {
    InquireRecordAdapter.InquiryRecordViewHolder target = this.target;
    // A second unbind fails fast here instead of quietly clearing a holder that is already
    // detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, and the fields below are nulled, so this binding and
    // the holder no longer keep the views alive.
    this.target = null;

    target.currentHeader = null;
    target.historyHeader = null;
    target.timeLimitView = null;
    target.diagnosisLabelView = null;
    target.diagnosisView = null;
    target.inquiryCaseView = null;
    target.inquiryCaseDescView = null;
    target.picturesLayout = null;
    target.picturesRecycler = null;
    target.appointmentTimeView = null;
    target.inquiryTextView = null;
    target.inquiryId = null;
  }
}
