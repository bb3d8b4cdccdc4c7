/*
 * Lays out a content view with menu views placed beyond its edges, and brings them into sight by
 * scrolling the whole layout sideways. onMeasure sizes the layout to the first visible child and
 * sums the other visible children into menuWidth. onLayout puts the menus right of the content for
 * left swipe, or left of the padding otherwise. onInterceptTouchEvent takes the gesture once it
 * passes the touch slop, onTouchEvent scrolls within clamp's range, and on release animateTo snaps
 * the row fully open or closed. A positive scrollX shows right menus and a negative one shows left
 * menus.
 */
package com.jd.dh.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children are menu buttons hidden beside
 * it; swiping the row sideways reveals them (from the right with left swipe, else from the left).
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Horizontal distance in px a finger must move before the row takes over the gesture.
     */
    private final int touchSlop;
    private boolean leftSwipe = true;
    private boolean ios = true;
    private boolean swipeEnable = true;
    /**
     * Summed width of the visible menu children, recomputed on each measure; it is also the
     * farthest the row can scroll.
     */
    private int menuWidth;
    /**
     * x of the last down, used only for the slop test.
     */
    private float downX;
    /**
     * x of the previous event; each move scrolls by its difference from the new x.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Kept so that a new animation can cancel the one still running.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
    }

    /**
     * true: while open, other touches on the row only close it.
     */
    public void setIos(boolean ios) {
        this.ios = ios;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void smoothClose() {
        animateTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = 0;
        // Reset before summing so that repeated measures do not keep adding up.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i == 0) {
                width = child.getMeasuredWidth();
            } else {
                menuWidth += child.getMeasuredWidth();
            }
        }
        // Only the content width counts, so the menus lie outside the layout's bounds until
        // scrolled in.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = getPaddingTop();
            if (i == 0) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                right = left + child.getMeasuredWidth();
            } else if (leftSwipe) {
                child.layout(right, top, right + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                right += child.getMeasuredWidth();
            } else {
                // Menus chain leftwards from the left padding, each one further left, ending at
                // paddingLeft minus menuWidth.
                child.layout(left - child.getMeasuredWidth(), top, left, top + child.getMeasuredHeight());
                left -= child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down always passes through here first, so both x values are set before
                // onTouchEvent sees a move.
                downX = lastX = ev.getX();
                dragging = false;
                // With ios on, a down outside the open menu is kept from the children and only
                // starts closing the row.
                if (ios && getScrollX() != 0 && !isOnMenu(ev)) {
                    smoothClose();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops a scrolling parent such as a list from taking the rest of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x and raises scrollX. Example: scrollX 0, lastX 400
                // and x 350 give 50, which clamp keeps within 0 to menuWidth for left swipe.
                scrollTo(clamp((int) (getScrollX() + lastX - ev.getX())), 0);
                lastX = ev.getX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps at half the menu width: with menuWidth 300, a release at scrollX 180
                    // opens to 300 and one at 100 closes to 0; right swipe uses -300.
                    animateTo(Math.abs(getScrollX()) > menuWidth / 2 ? (leftSwipe ? menuWidth : -menuWidth) : 0);
                }
                dragging = false;
                return true;
            default:
                // Returning true for every other action, the down included, keeps this view
                // receiving the rest of the gesture.
                return true;
        }
    }

    private boolean isOnMenu(MotionEvent ev) {
        float x = ev.getX();
        // x is in view coordinates, not scrolled ones, so an open right menu covers the last
        // menuWidth px of the width.
        return leftSwipe ? x > getWidth() - menuWidth : x < menuWidth;
    }

    private int clamp(int scrollX) {
        return leftSwipe ? Math.max(0, Math.min(menuWidth, scrollX)) : Math.min(0, Math.max(-menuWidth, scrollX));
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Runs for 200 ms from the current scroll to the target, scrolling on each animation
        // frame.
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }
}
