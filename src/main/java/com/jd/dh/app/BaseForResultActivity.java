/*
 * Gives subclasses startActivityForResult with a callback in place of a hand-picked request code.
 * Each start takes the next code from a counter, files the handler under it and starts the
 * activity. onActivityResult finds the handler by that code, drops the entry and calls it. The
 * SuccessResultHandler overload wraps its handler so it runs only for one result code.
 */
package com.jd.dh.app;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.jd.dh.app.ui.BaseWhiteToolbarActivity;

/**
 * 带结果回调的Activity：startActivityForResult时传入回调，结果返回后由对应的回调处理，
 * 调用方无需自己分配requestCode
 */
public abstract class BaseForResultActivity extends BaseWhiteToolbarActivity {

    /**
     * 收到返回结果（任何resultCode）时回调
     */
    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    /**
     * 仅当resultCode等于期望值时回调
     */
    public interface SuccessResultHandler {
        void onResult(Intent data);
    }

    /**
     * Held only in memory, so handlers still pending when the activity is recreated are gone and
     * their results are ignored.
     */
    private final SparseArray<ResultHandler> resultHandlers = new SparseArray<>();

    /**
     * Request codes handed out by this activity; kept within the 16 bits FragmentActivity allows.
     */
    private int nextRequestCode = 1;

    public void startActivityForResult(Intent intent, ResultHandler handler) {
        int requestCode = nextRequestCode;
        // Wraps from 0xffff back to 1, so 0 is never handed out; e.g. after 65535 the next code is
        // 1.
        nextRequestCode = nextRequestCode >= 0xffff ? 1 : nextRequestCode + 1;
        resultHandlers.put(requestCode, handler);
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, final int expectedResultCode, final SuccessResultHandler handler) {
        startActivityForResult(intent, new ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == expectedResultCode) {
                    handler.onResult(data);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first so results whose codes this class did not hand out still reach the base
        // classes.
        super.onActivityResult(requestCode, resultCode, data);
        ResultHandler handler = resultHandlers.get(requestCode);
        if (handler != null) {
            // Removed before the call, so each handler runs at most once.
            resultHandlers.remove(requestCode);
            handler.onResult(resultCode, data);
        }
    }
}
