package com.jd.dh.app.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.andcomm.utils.DpiUtils;
import com.jd.yz.R;

/**
 * A RecyclerView with pull to refresh, load more near the end of the list, and an optional
 * "back to top" button.
 */
public class LoadingRecyclerView extends FrameLayout {

    public interface OnMoreListener {
        /**
         * Asked once the last visible item comes within the set distance of the end; asked again
         * only after {@link #onLoadedDone()}.
         */
        void onMoreAsked(int overallItemsCount);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private ImageView returnTopView;
    private OnMoreListener onMoreListener;
    private int itemLeftMoreAsked;
    private boolean loadingMore;

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                if (returnTopView != null) {
                    returnTopView.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? VISIBLE : GONE);
                }
                int total = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (dy > 0 && onMoreListener != null && !loadingMore && total - lastVisible - 1 <= itemLeftMoreAsked) {
                    loadingMore = true;
                    onMoreListener.onMoreAsked(total);
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(listener != null);
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * @param itemLeft how many items may remain below the last visible one when more is asked
     */
    public void setupMoreListener(OnMoreListener listener, int itemLeft) {
        onMoreListener = listener;
        itemLeftMoreAsked = itemLeft;
    }

    /**
     * Ends the refresh animation and allows the next load-more request.
     */
    public void onLoadedDone() {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    /**
     * Shows a button at the bottom right, once the list is scrolled, that scrolls it back to the
     * top.
     */
    public void setReturnTopEnable() {
        if (returnTopView != null) {
            return;
        }
        returnTopView = new ImageView(getContext());
        returnTopView.setImageResource(R.drawable.ic_return_top);
        returnTopView.setVisibility(GONE);
        returnTopView.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        int size = DpiUtils.dpToPx(getContext(), 40);
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, DpiUtils.dpToPx(getContext(), 16), DpiUtils.dpToPx(getContext(), 16));
        addView(returnTopView, params);
    }
}
