/*
 * Binds the title and action-title text views of a ChattingQuickReplyEmptyView and makes the add
 * frame call onAddActionClicked when tapped. The frame has no field on the target. The binding
 * keeps it in addFrameView only so that unbind can remove its listener. unbind nulls both text
 * fields, detaches the listener and throws if it is run twice.
 */
package jd.cdyjy.inquire.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class ChattingQuickReplyEmptyView_ViewBinding implements Unbinder {
  private ChattingQuickReplyEmptyView target;

  private View addFrameView;

  @UiThread
  public ChattingQuickReplyEmptyView_ViewBinding(ChattingQuickReplyEmptyView target) {
    this(target, target);
  }

  @UiThread
  public ChattingQuickReplyEmptyView_ViewBinding(final ChattingQuickReplyEmptyView target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.actionTitleView = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'actionTitleView'", TextView.class);
    // The description names only the method because this view is used solely as a click source.
    view = Utils.findRequiredView(source, R.id.ll_add_frame, "method 'onAddActionClicked'");
    addFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onAddActionClicked takes no arguments.
        target.onAddActionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingQuickReplyEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.actionTitleView = null;

    addFrameView.setOnClickListener(null);
    addFrameView = null;
  }
}
