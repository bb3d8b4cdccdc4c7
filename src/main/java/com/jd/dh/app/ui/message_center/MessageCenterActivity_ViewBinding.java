/*
 * Connects MessageCenterActivity to its layout. The constructor finds the required list and back
 * view in a source view, stores the list on the activity and routes clicks on the back view to
 * goBack. unbind reverses this and may be called only once.
 */
package com.jd.dh.app.ui.message_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View view2131297386;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // With no source view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.list = Utils.findRequiredViewAsType(source, R.id.msg_center_list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.msg_center_back, "method 'goBack'");
    // The back view is kept so that unbind can detach its click listener later.
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind throws IllegalStateException because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;

    // Clearing the listener drops its reference to the activity, so the view no longer calls
    // goBack.
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
  }
}
