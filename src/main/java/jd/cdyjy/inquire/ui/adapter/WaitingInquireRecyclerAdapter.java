/*
 * Adds read-state updates and a countdown of remaining time to the inquiry list adapter for
 * waiting inquiries. Each refreshOvertime call takes five seconds off every item still running and
 * rewrites its display text. When an item reaches zero, the call marks it and sends a local
 * broadcast instead of redrawing the list.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.utils.DateUtil;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;

public class WaitingInquireRecyclerAdapter extends InquireListRecyclerAdapter {

    public WaitingInquireRecyclerAdapter(Context pContext, RecyclerView pRecyclerView) {
        super(pContext, pRecyclerView);
    }

    public void updateItemReadStatus(int index, boolean isRead) {
        // Indexes out of range and null entries are ignored without any error.
        if (mData != null && mData.size() > index && index >= 0) {
            InquireBean data = mData.get(index);
            if (data != null) {
                if (isRead) {
                    data.setIsRead(1);
                } else {
                    data.setIsRead(0);
                }
                notifyItemChanged(index);
            }
        }
    }

    public void refreshOvertime() {
        boolean needLocalBroadcast = false;
        for (InquireBean data : mData) {
            // Items already marked as timed out are skipped.
            if (data.isTimeoutOver()) continue;
            if (data.getLeftTime() > 0) {
                data.setLeftTime(data.getLeftTime() - 5 * 1000);
            } else {
                // A non-positive leftTime is reseeded from getTimeout(); for example, a 60000 ms
                // timeout starts at 55000.
                data.setLeftTime(data.getTimeout() - 5 * 1000);
            }

            long leftTime = data.getLeftTime();
            if (leftTime <= 0) {
                needLocalBroadcast = true;
                data.setTimeoutOver(true);
                // The loop stops at the first item that reaches zero, so the items after it skip
                // this tick, and the broadcast replaces the redraw.
                break;
            } else {
                // For example, 90000000 ms left is more than 86400000, so lessThan24Hour is false.
                boolean lessThan24Hour = leftTime < (24 * 60 * 60 * 1000);
                data.setLessThan24Hour(lessThan24Hour);
                String leftTimeStr = DateUtil.leftTimeAutoShow(mAdapterContext, leftTime);
                data.setOverTime(leftTimeStr);
            }
        }
        if (needLocalBroadcast) {
            BCLocaLightweight.notifyWaitingInquireOvertime(mAdapterContext);
        } else {
            ((Activity) mAdapterContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
