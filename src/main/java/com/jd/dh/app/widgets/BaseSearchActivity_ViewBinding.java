/*
 * Looks up BaseSearchActivity's five views by resource id and assigns them to its fields, then
 * clears those fields on unbind. The one-argument constructor uses the activity window's decor
 * view as the search root. Each required lookup throws if the id is missing, and the typed lookups
 * also throw when the view has a different type.
 */
package com.jd.dh.app.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.m.andcorelib.widget.JDFlowLayout;
import com.jd.yz.R;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'emptyTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'recyclerView'", RecyclerView.class);
    target.recommendRootView = Utils.findRequiredView(source, R.id.recommend_view, "field 'recommendRootView'");
    target.recommendFlowView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendFlowView'", JDFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.searchView = null;
    target.emptyTv = null;
    target.recyclerView = null;
    target.recommendRootView = null;
    target.recommendFlowView = null;
  }
}
