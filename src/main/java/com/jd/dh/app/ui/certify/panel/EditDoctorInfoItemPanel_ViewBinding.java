/*
 * Binds the views of an EditDoctorInfoItemPanel from a source view and wires the item row's click
 * to the panel's onHospitalClick handler, using ButterKnife. The constructor looks up each
 * required view by resource id and assigns it to the panel's fields. unbind() later clears those
 * fields and detaches the click listener, and may run only once per binding.
 */
package com.jd.dh.app.ui.certify.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.yz.R;

public class EditDoctorInfoItemPanel_ViewBinding implements Unbinder {
  private EditDoctorInfoItemPanel target;

  /**
   * Kept separately from the panel's own itemView field so unbind() can still remove the listener
   * after the panel's reference has been nulled.
   */
  private View clickableItemView;

  @UiThread
  public EditDoctorInfoItemPanel_ViewBinding(final EditDoctorInfoItemPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source layout; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mine_doc_info_item_view, "field 'itemView' and method 'onHospitalClick'");
    target.itemView = view;
    clickableItemView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap opens the hospital screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHospitalClick();
      }
    });
    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_item_label, "field 'itemLabel'", TextView.class);
    target.itemTv = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_item_tv, "field 'itemTv'", TextView.class);
    target.detail_img_view_title = Utils.findRequiredViewAsType(source, R.id.detail_img_view_title, "field 'detail_img_view_title'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.zhiyeImgContainer = Utils.findRequiredViewAsType(source, R.id.img_container_grid, "field 'zhiyeImgContainer'", ImgContainerGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDoctorInfoItemPanel target = this.target;
    // A second unbind() throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.itemLabel = null;
    target.itemTv = null;
    target.detail_img_view_title = null;
    target.numTv = null;
    target.zhiyeImgContainer = null;

    // Detaching the listener drops the anonymous class's hold on the panel, so the panel is no
    // longer reachable through the view.
    clickableItemView.setOnClickListener(null);
    clickableItemView = null;
  }
}
