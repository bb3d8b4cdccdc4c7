/*
 * Binds WebViewActivity's layout views and its error-reload button to the activity's fields, and
 * clears them again on unbind. Both constructors take one path. The one-argument form looks views
 * up from the window's decor view, so the activity's content must already be set. Each lookup must
 * find its id or it throws. unbind nulls the stored target first, so a second call fails with
 * IllegalStateException.
 */
package com.jd.dh.app.login.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Holds the reload button so unbind can detach its click listener later.
   */
  private View view7f09048c;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebLayout = Utils.findRequiredView(source, R.id.web_layout, "field 'mWebLayout'");
    // The web view id comes from a different R class than the other ids, so both resource sets
    // must be in the layout's build.
    target.mWebView = Utils.findRequiredViewAsType(source, com.jd.tfy.R.id.webview, "field 'mWebView'", WebView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
    target.videoFullBack = Utils.findRequiredViewAsType(source, R.id.videoFullBack, "field 'videoFullBack'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.networkError = Utils.findRequiredView(source, R.id.network_error_tips_view, "field 'networkError'");
    view = Utils.findRequiredView(source, R.id.btn_error_reload, "method 'onErrorReload'");
    view7f09048c = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick, so
    // a burst of taps reloads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onErrorReload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebLayout = null;
    target.mWebView = null;
    target.videoContainer = null;
    target.videoFullBack = null;
    target.loading = null;
    target.networkError = null;

    // Clearing the listener drops the anonymous class's hold on the activity, which it captured as
    // the final target.
    view7f09048c.setOnClickListener(null);
    view7f09048c = null;
  }
}
