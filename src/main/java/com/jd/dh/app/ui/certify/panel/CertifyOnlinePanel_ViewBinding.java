/*
 * Binds the layout views to the panel's @BindView fields and routes clicks on the two ID card item
 * views to idCard1 and idCard2. Every lookup goes through Utils.findRequired*, which throws when
 * an id is missing from the source view or has the wrong type, so binding fails at once. unbind
 * clears the fields and detaches the listeners, so it must run at most once for each binding.
 */
package com.jd.dh.app.ui.certify.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.dh.app.widgets.JdDraweeView;
import com.jd.yz.R;

public class CertifyOnlinePanel_ViewBinding implements Unbinder {
  private CertifyOnlinePanel target;

  /**
   * The clicked item views are kept so unbind can remove their listeners.
   */
  private View view2131296431;

  private View view2131296433;

  @UiThread
  public CertifyOnlinePanel_ViewBinding(final CertifyOnlinePanel target, View source) {
    this.target = target;

    View view;
    target.idcardContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_container, "field 'idcardContainer'", LinearLayout.class);
    target.idCard1 = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_item1_img, "field 'idCard1'", JdDraweeView.class);
    target.idCard2 = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_item2_img, "field 'idCard2'", JdDraweeView.class);
    target.idCard1Mark = Utils.findRequiredViewAsType(source, R.id.idcard_mark1, "field 'idCard1Mark'", ImageView.class);
    target.idCard2Mark = Utils.findRequiredViewAsType(source, R.id.idcard_mark2, "field 'idCard2Mark'", ImageView.class);
    target.zigeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_1_container, "field 'zigeImgContainer'", ImgContainerGridLayout.class);
    target.zhiyeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_2_container, "field 'zhiyeImgContainer'", ImgContainerGridLayout.class);
    target.zhichengImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_3_container, "field 'zhichengImgContainer'", ImgContainerGridLayout.class);
    view = Utils.findRequiredView(source, R.id.certify_step2_idcard_item1, "method 'idCard1'");
    view2131296431 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // cannot launch the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCard1();
      }
    });
    view = Utils.findRequiredView(source, R.id.certify_step2_idcard_item2, "method 'idCard2'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCard2();
      }
    });
  }

  /**
   * target is cleared first, so a second call throws IllegalStateException instead of running on
   * null fields. The listeners are detached so the views no longer hold a reference to the panel.
   */
  @Override
  @CallSuper
  public void unbind() {
    CertifyOnlinePanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcardContainer = null;
    target.idCard1 = null;
    target.idCard2 = null;
    target.idCard1Mark = null;
    target.idCard2Mark = null;
    target.zigeImgContainer = null;
    target.zhiyeImgContainer = null;
    target.zhichengImgContainer = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
