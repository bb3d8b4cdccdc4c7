/*
 * Binds the jdDraweeView field of AvatarEditActivity to the big_avatar ImageView found in a source
 * view, which defaults to the window decor view. unbind nulls that field and throws if it is
 * called a second time.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class AvatarEditActivity_ViewBinding implements Unbinder {

  private AvatarEditActivity target;

  @UiThread
  public AvatarEditActivity_ViewBinding(AvatarEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarEditActivity_ViewBinding(AvatarEditActivity target, View source) {
    this.target = target;
    // The lookup fails if big_avatar is missing or is not an ImageView.
    target.jdDraweeView = Utils
        .findRequiredViewAsType(source, R.id.big_avatar, "field 'jdDraweeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind throw instead of nulling the field again.
    this.target = null;

    target.jdDraweeView = null;
  }
}
