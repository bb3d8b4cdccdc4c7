/*
 * ButterKnife view binder for ChattingPanelQuickReplyFragment. The constructor finds two
 * RecyclerViews, a frame view and an empty-state view under the given root, and it routes clicks
 * on the manage text view to onManageButtonClicked. unbind undoes both steps.
 */
package jd.cdyjy.inquire.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.yz.R;

import jd.cdyjy.inquire.ui.widget.ChattingQuickReplyEmptyView;

public class ChattingPanelQuickReplyFragment_ViewBinding implements Unbinder {
  private ChattingPanelQuickReplyFragment target;

  /**
   * This is kept so that unbind can detach the click listener, which holds a reference to the
   * fragment.
   */
  private View manageButtonView;

  @UiThread
  public ChattingPanelQuickReplyFragment_ViewBinding(final ChattingPanelQuickReplyFragment target,
      View source) {
    this.target = target;

    View view;
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_statement_groups, "field 'groupRecyclerView'", RecyclerView.class);
    target.commonStatementsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_common_statements, "field 'commonStatementsRecycler'", RecyclerView.class);
    target.groupFrameView = Utils.findRequiredView(source, R.id.ll_group_frame, "field 'groupFrameView'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.qre_empty_view, "field 'emptyView'", ChattingQuickReplyEmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_manage_common_statements, "method 'onManageButtonClicked'");
    manageButtonView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onManageButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManageButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingPanelQuickReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecyclerView = null;
    target.commonStatementsRecycler = null;
    target.groupFrameView = null;
    target.emptyView = null;

    // Removing the listener breaks the view-to-fragment link that would otherwise survive the
    // nulled fields.
    manageButtonView.setOnClickListener(null);
    manageButtonView = null;
  }
}
