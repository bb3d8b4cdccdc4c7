/*
 * Connects a MineFragment to its inflated view. The constructor looks up each required view by id
 * and stores some of them in the fragment's fields. It also attaches click listeners that forward
 * to fragment methods; unbind undoes all of this. Views that carry a listener are also kept in
 * this object's own fields, because some of them are never stored in the fragment, and unbind
 * needs every one of them to detach its listener. Binding runs once, on the UI thread, and a
 * second unbind throws IllegalStateException.
 */
package com.jd.dh.app.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.yz.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Each View field below keeps one clickable view only so unbind can remove its listener later;
   * this one is the same view stored in the fragment's avatar field.
   */
  private View view2131297325;

  private View view2131297345;

  private View view2131297353;

  /**
   * Holds the contact-staff view, which the fragment has no field for, so this is the only
   * reference kept to it.
   */
  private View view2131296541;

  private View view2131297355;

  private View view2131297354;

  private View view2131297363;

  private View view2131297356;

  private View view2131297362;

  private View view2131297359;

  private View view2131297361;

  private View view2131297357;

  private View view2131297358;

  private View view2131297360;

  private View view2131297352;

  private View view2131297365;

  /**
   * The source view must contain every id used below; ButterKnife's required lookups throw
   * IllegalStateException, quoting the description string, when an id is missing or the view has
   * the wrong type. The target is final so the anonymous listeners can call into it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one step, for fields that need
    // no click handler.
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.mine_scroll_container, "field 'scrollContainer'", LinearLayout.class);
    target.docStateTips = Utils.findRequiredViewAsType(source, R.id.mine_doc_state_tips, "field 'docStateTips'", DocStateCustomRelativeLayout.class);
    target.notDocView = Utils.findRequiredView(source, R.id.mine_not_doc_view, "field 'notDocView'");
    target.isDocView = Utils.findRequiredView(source, R.id.mine_is_doc_view, "field 'isDocView'");
    // A view that is both a field and a click target is looked up once, cast into the fragment's
    // field, kept here for unbind, and then given its listener. The description names both the
    // field and the method, so a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.mine_doc_avatar, "field 'avatar' and method 'onAvatar'");
    target.avatar = Utils.castView(view, R.id.mine_doc_avatar, "field 'avatar'", ImageView.class);
    view2131297325 = view;
    // A DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
    // the main thread, so a fast double tap calls onAvatar once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_doc_name, "field 'nameWithTitle' and method 'onName'");
    target.nameWithTitle = Utils.castView(view, R.id.mine_doc_name, "field 'nameWithTitle'", TextView.class);
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onName();
      }
    });
    target.cerity1View = Utils.findRequiredView(source, R.id.mine_doc_cerity1_ic, "field 'cerity1View'");
    target.cerity2View = Utils.findRequiredView(source, R.id.mine_doc_cerity2_ic, "field 'cerity2View'");
    // docinfoView is a plain View, so no cast is needed and the same reference goes to both the
    // fragment and this object.
    view = Utils.findRequiredView(source, R.id.mine_item_docinfo, "field 'docinfoView' and method 'onDocInfoClick'");
    target.docinfoView = view;
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDocInfoClick();
      }
    });
    target.goodatTv = Utils.findRequiredViewAsType(source, R.id.mine_doc_goodat, "field 'goodatTv'", TextView.class);
    // Views that only need a click handler are not stored in the fragment; only the listener and
    // the field kept here connect them to this binding.
    view = Utils.findRequiredView(source, R.id.mine_doc_staff, "method 'onContactStaffClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactStaffClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_goodat_price, "method 'onPriceClick'");
    view2131297355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPriceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_goodat, "method 'onGoodAtClick'");
    view2131297354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoodAtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onSettings'");
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patient_my_qrcode, "method 'onMyQrcodeClick'");
    view2131297356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyQrcodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_patient_reinquiry, "method 'onPatientReinquiry'");
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPatientReinquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_my_income, "method 'onMyIncomeClick'");
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyIncomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_prescription_manage, "method 'onMyPrescriptionManage'");
    view2131297361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyPrescriptionManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_jd_answer, "method 'onJdAnswer'");
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJdAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_jd_learn, "method 'onJdLearn'");
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJdLearn();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_comment, "method 'onComment'");
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_bank_card, "method 'onBankCard'");
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBankCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_certify_goto, "method 'onGotoCertify'");
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoCertify();
      }
    });
  }

  /**
   * Clears the target reference before anything else, so a second call fails fast at the null
   * check instead of touching views that are already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment stops holding views from a layout that is
    // being torn down.
    target.scrollContainer = null;
    target.docStateTips = null;
    target.notDocView = null;
    target.isDocView = null;
    target.avatar = null;
    target.nameWithTitle = null;
    target.cerity1View = null;
    target.cerity2View = null;
    target.docinfoView = null;
    target.goodatTv = null;

    // Each listener captures the fragment, so it is removed before the field is dropped; a view
    // that outlives the binding can then no longer call the fragment's handlers. These fields are
    // never null here, because the constructor assigned every one.
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131297355.setOnClickListener(null);
    view2131297355 = null;
    view2131297354.setOnClickListener(null);
    view2131297354 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297356.setOnClickListener(null);
    view2131297356 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297361.setOnClickListener(null);
    view2131297361 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
  }
}
