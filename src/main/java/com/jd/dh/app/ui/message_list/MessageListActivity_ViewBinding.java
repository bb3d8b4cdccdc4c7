/*
 * Binds the title, refresh layout and list fields of MessageListActivity to views looked up by id
 * in a source view, and wires clicks on the back view to goBack. The one-argument constructor uses
 * the window decor view as the source. unbind nulls those fields and removes the click listener;
 * it works once, and a second call throws.
 */
package com.jd.dh.app.ui.message_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {

  private MessageListActivity target;

  private View backView;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name is used in that failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.msg_list_title, "field 'tvTitle'"
        , TextView.class);
    target.refreshLayout = Utils
        .findRequiredViewAsType(source, R.id.msg_list_refresh_layout, "field 'refreshLayout'",
                                SmartRefreshLayout.class);
    target.list = Utils
        .findRequiredViewAsType(source, R.id.msg_list_list, "field 'list'"
            , RecyclerView.class);

    View inflate = Utils.findRequiredView(source, R.id.msg_list_back, "method 'goBack'");
    // The back view is kept so that unbind can detach its listener.
    backView = inflate;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls goBack once.
    inflate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.list = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
