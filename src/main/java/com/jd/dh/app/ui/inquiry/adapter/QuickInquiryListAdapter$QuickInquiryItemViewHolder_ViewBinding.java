/*
 * Butter Knife binding for QuickInquiryItemViewHolder. The constructor fills the holder's eight
 * view fields from the row layout by id, and unbind nulls them and drops the holder.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

// Generated code from Butter Knife. Do not modify!
public class QuickInquiryListAdapter$QuickInquiryItemViewHolder_ViewBinding implements Unbinder {
  private QuickInquiryListAdapter.QuickInquiryItemViewHolder target;

  @UiThread
  public QuickInquiryListAdapter$QuickInquiryItemViewHolder_ViewBinding(
      QuickInquiryListAdapter.QuickInquiryItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout and casts the view to the named
    // class. A layout change that removes or retypes one of these views therefore fails as soon as
    // the row is bound.
    target.mEmergency = Utils.findRequiredViewAsType(source, R.id.iv_emergency, "field 'mEmergency'", ImageView.class);
    target.mAgeView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
    target.mUnreadFlagView = Utils.findRequiredViewAsType(source, R.id.iv_unread_flag, "field 'mUnreadFlagView'", ImageView.class);
    target.mOrderTimeView = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTimeView'", TextView.class);
    target.labelListView = Utils.findRequiredViewAsType(source, R.id.ll_label_list, "field 'labelListView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickInquiryListAdapter.QuickInquiryItemViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing a holder that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmergency = null;
    target.mAgeView = null;
    target.mNameView = null;
    target.mDescView = null;
    target.mGenderView = null;
    target.mUnreadFlagView = null;
    target.mOrderTimeView = null;
    target.labelListView = null;
  }
}
