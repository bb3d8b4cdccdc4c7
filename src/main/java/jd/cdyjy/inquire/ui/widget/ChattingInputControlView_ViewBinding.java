/*
 * Looks up the input bar's text field, send button, drawer switch, recording layout, record button
 * and tips label under the source view, and stores them in a ChattingInputControlView without
 * attaching any listeners. Each lookup fails with the quoted field description when the id is
 * missing or, for typed fields, when the view has another class. unbind nulls the same six fields
 * and throws if called a second time.
 */
package jd.cdyjy.inquire.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class ChattingInputControlView_ViewBinding implements Unbinder {
  private ChattingInputControlView target;

  @UiThread
  public ChattingInputControlView_ViewBinding(ChattingInputControlView target) {
    // Passing the control view as its own source means its layout must contain every id looked up
    // below.
    this(target, target);
  }

  @UiThread
  public ChattingInputControlView_ViewBinding(ChattingInputControlView target, View source) {
    this.target = target;

    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.editTextMiddle, "field 'mInputEdit'", EditText.class);
    // mSendButton, functionDrawerSwitchView and mRecordButton are bound as plain View, so no class
    // check is made for them.
    target.mSendButton = Utils.findRequiredView(source, R.id.sendRight, "field 'mSendButton'");
    target.functionDrawerSwitchView = Utils.findRequiredView(source, R.id.ib_function_drawer_switch, "field 'functionDrawerSwitchView'");
    target.mAudioRecordLayout = Utils.findRequiredViewAsType(source, R.id.audioRecordLayout, "field 'mAudioRecordLayout'", FrameLayout.class);
    target.mRecordButton = Utils.findRequiredView(source, R.id.audioRecordButton, "field 'mRecordButton'");
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.audioRecordTips, "field 'mRecordTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingInputControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mInputEdit = null;
    target.mSendButton = null;
    target.functionDrawerSwitchView = null;
    target.mAudioRecordLayout = null;
    target.mRecordButton = null;
    target.mRecordTips = null;
  }
}
