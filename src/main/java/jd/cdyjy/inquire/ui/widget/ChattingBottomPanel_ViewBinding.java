/*
 * Binds the chat bottom panel's child views by id into fields of a ChattingBottomPanel and wires
 * two click handlers, then undoes all of it in unbind. The constructor looks up each id under the
 * source view through ButterKnife's Utils. A lookup fails with the quoted field description when
 * the id is absent or the view has the wrong class. The two views that carry listeners are also
 * kept in this binding's own fields, so unbind can detach their listeners after the target's
 * fields are nulled. unbind may run only once after construction; a second call throws.
 */
package jd.cdyjy.inquire.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.dh.app.widgets.paged_grid.PagedGridView;
import com.jd.yz.R;

public class ChattingBottomPanel_ViewBinding implements Unbinder {
  private ChattingBottomPanel target;

  private View audioLeftView;

  private View functionDrawerSwitchButtonView;

  @UiThread
  public ChattingBottomPanel_ViewBinding(ChattingBottomPanel target) {
    // The one-argument form searches the panel itself, so the panel's own layout must already hold
    // every id bound below.
    this(target, target);
  }

  @UiThread
  public ChattingBottomPanel_ViewBinding(final ChattingBottomPanel target, View source) {
    this.target = target;

    View view;
    target.mAudioRecordPanel = Utils.findRequiredView(source, R.id.audioRecordLayout, "field 'mAudioRecordPanel'");
    // The view found here serves both as the mAudioLeft field and as the click source for onClick,
    // so one lookup covers both uses.
    view = Utils.findRequiredView(source, R.id.audioLeft, "field 'mAudioLeft' and method 'onClick'");
    target.mAudioLeft = Utils.castView(view, R.id.audioLeft, "field 'mAudioLeft'", ImageButton.class);
    audioLeftView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick, which
    // passes the clicked view on to the panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_function_drawer_switch, "field 'functionDrawerSwitchView' and method 'onFunctionDrawerClicked'");
    target.functionDrawerSwitchView = Utils.castView(view, R.id.ib_function_drawer_switch, "field 'functionDrawerSwitchView'", ImageButton.class);
    functionDrawerSwitchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is an ImageButton before calling
        // onFunctionDrawerClicked, and gives a descriptive error if it isn't.
        target.onFunctionDrawerClicked(Utils.castParam(p0, "doClick", 0, "onFunctionDrawerClicked", 0, ImageButton.class));
      }
    });
    target.sendChatMsgView = Utils.findRequiredViewAsType(source, R.id.sendRight, "field 'sendChatMsgView'", TextView.class);
    target.functionDrawerView = Utils.findRequiredViewAsType(source, R.id.rv_function_drawer, "field 'functionDrawerView'", PagedGridView.class);
    target.functionDrawerContainer = Utils.findRequiredViewAsType(source, R.id.rl_function_drawer_container, "field 'functionDrawerContainer'", FrameLayout.class);
    target.mChattingInputControlView = Utils.findRequiredViewAsType(source, R.id.chatting_bottom_input_control_view, "field 'mChattingInputControlView'", ChattingInputControlView.class);
    target.mEditTextWithPastSmiley = Utils.findRequiredViewAsType(source, R.id.editTextMiddle, "field 'mEditTextWithPastSmiley'", EditText.class);
    // functionFragmentView is bound as a plain View, so any view class with this id is accepted.
    target.functionFragmentView = Utils.findRequiredView(source, R.id.fl_function_fragment, "field 'functionFragmentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingBottomPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the exception above instead
    // of nulling fields twice.
    this.target = null;

    target.mAudioRecordPanel = null;
    target.mAudioLeft = null;
    target.functionDrawerSwitchView = null;
    target.sendChatMsgView = null;
    target.functionDrawerView = null;
    target.functionDrawerContainer = null;
    target.mChattingInputControlView = null;
    target.mEditTextWithPastSmiley = null;
    target.functionFragmentView = null;

    // Listeners are removed only after the fields are nulled; until then a queued click could
    // still reach the panel.
    audioLeftView.setOnClickListener(null);
    audioLeftView = null;
    functionDrawerSwitchButtonView.setOnClickListener(null);
    functionDrawerSwitchButtonView = null;
  }
}
