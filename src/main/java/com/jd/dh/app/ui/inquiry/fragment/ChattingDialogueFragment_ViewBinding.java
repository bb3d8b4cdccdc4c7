/*
 * Connects ChattingDialogueFragment's annotated fields to views in the given root view and wires
 * six debounced click listeners to fragment handlers. Four of the clickable views are also stored
 * as typed fields. inquireDetail and sendRight are only wired to handlers, and those handlers
 * receive the clicked view. unbind sets all 26 view fields back to null, removes the six listeners
 * and fails if it is called twice.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.JDLiteTipsView;
import com.jd.dh.app.widgets.JDSendWelfareNoteView;
import com.jd.yz.R;

import jd.cdyjy.inquire.ui.ChatList.PullToTopLoadListView;
import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

public class ChattingDialogueFragment_ViewBinding implements Unbinder {
  private ChattingDialogueFragment target;

  /**
   * The six View fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131298099;

  private View view2131298057;

  private View view2131298070;

  private View view2131296500;

  private View view2131296953;

  private View view2131297792;

  /**
   * Every lookup is required, so the inflated layout must contain every id used here; a missing id
   * throws partway through, leaving the fields before it already assigned.
   */
  @UiThread
  public ChattingDialogueFragment_ViewBinding(final ChattingDialogueFragment target, View source) {
    this.target = target;

    View view;
    target.diagStateIndicatorView = Utils.findRequiredViewAsType(source, R.id.leftTimeNotice, "field 'diagStateIndicatorView'", TextView.class);
    target.diagLeftTime = Utils.findRequiredViewAsType(source, R.id.leftTime, "field 'diagLeftTime'", TextView.class);
    // Looked up without a type check, because the field is a plain View.
    target.bottomOperationBar = Utils.findRequiredView(source, R.id.dialogue_operation_bar, "field 'bottomOperationBar'");
    // One lookup serves both the typed field and the click listener; castView throws if the view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_open_prescription, "field 'openPrescriptionView' and method 'onOpenPrescriptionClicked'");
    target.openPrescriptionView = Utils.castView(view, R.id.tv_open_prescription, "field 'openPrescriptionView'", TextView.class);
    view2131298099 = view;
    // Debouncing drops a second tap that arrives before the first one is handled, so rapid taps
    // trigger the prescription action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenPrescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_back, "field 'diagCallBackView' and method 'onDiagCallBackClicked'");
    target.diagCallBackView = Utils.castView(view, R.id.tv_call_back, "field 'diagCallBackView'", TextView.class);
    view2131298057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagCallBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_diag, "field 'finishDiagView' and method 'onEndDiagClicked'");
    target.finishDiagView = Utils.castView(view, R.id.tv_finish_diag, "field 'finishDiagView'", TextView.class);
    view2131298070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDiagClicked();
      }
    });
    target.sendWelfareNoteView = Utils.findRequiredViewAsType(source, R.id.jdwn_welfare_send_note, "field 'sendWelfareNoteView'", JDSendWelfareNoteView.class);
    target.bottomExtensionPanelView = Utils.findRequiredViewAsType(source, R.id.activity_chatting_bottom_panel, "field 'bottomExtensionPanelView'", ChattingBottomPanel.class);
    target.topTipsView = Utils.findRequiredViewAsType(source, R.id.jdlt_top_tip, "field 'topTipsView'", JDLiteTipsView.class);
    target.remainWelfareTimesView = Utils.findRequiredViewAsType(source, R.id.tv_remain_welfare_times, "field 'remainWelfareTimesView'", TextView.class);
    target.maskImageView = Utils.findRequiredViewAsType(source, R.id.iv_mask_image, "field 'maskImageView'", ImageView.class);
    target.inputTextBox = Utils.findRequiredViewAsType(source, R.id.editTextMiddle, "field 'inputTextBox'", EditText.class);
    target.regCode = Utils.findRequiredViewAsType(source, R.id.regCode, "field 'regCode'", TextView.class);
    target.llRegCode = Utils.findRequiredViewAsType(source, R.id.llRegCode, "field 'llRegCode'", LinearLayout.class);
    target.ivRegCode = Utils.findRequiredViewAsType(source, R.id.ivRegCode, "field 'ivRegCode'", ImageView.class);
    target.delpCover = Utils.findRequiredViewAsType(source, R.id.free_reply_count_out_tip_layout, "field 'delpCover'", LinearLayout.class);
    target.operationBar = Utils.findRequiredViewAsType(source, R.id.operationBar, "field 'operationBar'", RecyclerView.class);
    target.operationBarScrollZone = Utils.findRequiredViewAsType(source, R.id.operationBarScrollZone, "field 'operationBarScrollZone'", RecyclerView.class);
    // The chat list field needs the custom pull-to-load list type, so a plain ListView under this
    // id would fail the type check.
    target.xpList = Utils.findRequiredViewAsType(source, R.id.xplist, "field 'xpList'", PullToTopLoadListView.class);
    target.bottomOperatingBar = Utils.findRequiredView(source, R.id.bottomOperatingBar, "field 'bottomOperatingBar'");
    target.drawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'drawerContainer'", LinearLayout.class);
    target.functionFragmentView = Utils.findRequiredViewAsType(source, R.id.fl_function_fragment_2, "field 'functionFragmentView'", FrameLayout.class);
    target.tvRoundCount = Utils.findRequiredViewAsType(source, R.id.chatting_round_count, "field 'tvRoundCount'", TextView.class);
    // The history entry is both a typed TextView field and a click target, like the three
    // bottom-bar buttons above.
    view = Utils.findRequiredView(source, R.id.chatting_record, "field 'chattingRecord' and method 'onChattingRecordClicked'");
    target.chattingRecord = Utils.castView(view, R.id.chatting_record, "field 'chattingRecord'", TextView.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChattingRecordClicked();
      }
    });
    target.longClickTipBar = Utils.findRequiredView(source, R.id.long_click_tip_bar, "field 'longClickTipBar'");
    target.longClickKnown = Utils.findRequiredView(source, R.id.long_click_tip_known, "field 'longClickKnown'");
    // The description names only the method because this view is never stored on the fragment; its
    // handler gets the clicked view as p0.
    view = Utils.findRequiredView(source, R.id.inquireDetail, "method 'onPatientDetailClicked'");
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPatientDetailClicked(p0);
      }
    });
    // Same as inquireDetail: the send button is reachable only through its listener, and the
    // handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.sendRight, "method 'onSendMessageButtonClick'");
    view2131297792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingDialogueFragment target = this.target;
    // Clearing target first makes a repeated unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these fields; it no longer holds any view from the
    // destroyed layout.
    target.diagStateIndicatorView = null;
    target.diagLeftTime = null;
    target.bottomOperationBar = null;
    target.openPrescriptionView = null;
    target.diagCallBackView = null;
    target.finishDiagView = null;
    target.sendWelfareNoteView = null;
    target.bottomExtensionPanelView = null;
    target.topTipsView = null;
    target.remainWelfareTimesView = null;
    target.maskImageView = null;
    target.inputTextBox = null;
    target.regCode = null;
    target.llRegCode = null;
    target.ivRegCode = null;
    target.delpCover = null;
    target.operationBar = null;
    target.operationBarScrollZone = null;
    target.xpList = null;
    target.bottomOperatingBar = null;
    target.drawerContainer = null;
    target.functionFragmentView = null;
    target.tvRoundCount = null;
    target.chattingRecord = null;
    target.longClickTipBar = null;
    target.longClickKnown = null;

    // Each listener captures the fragment, so removing them stops the views from keeping it
    // reachable.
    view2131298099.setOnClickListener(null);
    view2131298099 = null;
    view2131298057.setOnClickListener(null);
    view2131298057 = null;
    view2131298070.setOnClickListener(null);
    view2131298070 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131297792.setOnClickListener(null);
    view2131297792 = null;
  }
}
