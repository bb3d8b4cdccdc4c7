/*
 * Shows and hides the soft keyboard through InputMethodManager and throttles repeated clicks.
 * Showing and dialog hiding are posted to a view's message queue, so they run later on the UI
 * thread rather than inside the caller. Both isFastDoubleClick overloads share the static
 * lastClickTime. A click accepted by either one restarts the window for both.
 */
package com.jd.dh.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public class KeyBoardUtils {
    //上次点击时间
    private static long lastClickTime;

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void showKeyBorad(final Context mContext, final View mEditText) {
        // Runs 100 ms later on the view's queue; focus is requested first because showSoftInput
        // acts on the view that should receive input.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);
    }

    /**
     * 关闭软键盘
     */
    public static void hideKeyboard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = mActivity.getCurrentFocus();
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; with no focused view the keyboard is left
        // as it is.
        if (currentFocus != null)
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
    }

    /**
     * 关闭软键盘
     */
    public static void hideKeyboard(final Context context, View v, final MaterialDialog dialog) {
        v.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    View currentFocus = dialog.getCurrentFocus();
                    // Falls back to the dialog's own view when nothing in it has focus, so a
                    // window token can still be found; a null token skips the hide.
                    if (currentFocus == null) {
                        currentFocus = dialog.getView();
                    }
                    IBinder binder = currentFocus.getWindowToken();
                    if (null != binder) {
                        imm.hideSoftInputFromWindow(binder, 0);
                    }
                }
            }
        });
    }

    /**
     * 是否是快速双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime is updated only on accepted clicks: accepted at 1000 ms, a click at 1300
        // returns true, and one at 1600 returns false and becomes the new reference. A zero or
        // negative gap also counts as accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否是快速双击
     * @param timeSpace  时间间隔
     */
    public static boolean isFastDoubleClick(int timeSpace) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Same rule with a caller-chosen window in ms; a timeSpace of 0 or less never reports a
        // fast click.
        if (0 < timeD && timeD < timeSpace) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
