/*
 * Detects the soft keyboard on each global layout pass of the activity's decor view by comparing
 * the window's visible frame with the root view's height. The constructor registers at once, and
 * the listener may be set later. A state change seen before then is recorded but not reported.
 */
package com.jd.dh.app;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：根据窗口可见区域的变化判断键盘状态，首次布局及状态变化时回调
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        /**
         * @param isShow         键盘是否显示
         * @param keyboardHeight 键盘高度，收起时为0
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    /**
     * Boolean rather than boolean: it is null until the first layout, so that first pass always
     * reports, whichever state it finds.
     */
    private Boolean mShowing;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mContentView.getRootView().getHeight();
        // Example: root 2000 px and visible bottom 1200 give 800 px, more than 500, so shown; a
        // 120 px navigation bar stays under 500 and counts as hidden.
        int keyboardHeight = rootHeight - visible.bottom;
        // More than a quarter of the window hidden at the bottom counts as the keyboard; less is
        // the navigation bar.
        boolean showing = keyboardHeight > rootHeight / 4;
        // Reports only a change of state, so a new keyboard height while it stays open is not
        // reported.
        if (mShowing == null || showing != mShowing) {
            mShowing = showing;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }
}
