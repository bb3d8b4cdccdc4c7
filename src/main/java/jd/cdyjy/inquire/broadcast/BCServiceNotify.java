/*
 * Passes each received broadcast to a BaseHelper until destroy() clears the helper; after that,
 * broadcasts are ignored.
 */
package jd.cdyjy.inquire.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jd.cdyjy.inquire.ui.BaseHelper;

/**
 * 服务广播接收: hands the IM core's broadcasts to the screen helper until destroy().
 */
public class BCServiceNotify extends BroadcastReceiver {

    private BaseHelper mHelper;

    public BCServiceNotify(BaseHelper helper) {
        mHelper = helper;
    }

    public void destroy() {
        mHelper = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reading the field once means the null check and the call use the same reference, even if
        // destroy() runs in between.
        BaseHelper helper = mHelper;
        if (helper != null) {
            helper.onServiceNotifyBroadcast(intent);
        }
    }
}
