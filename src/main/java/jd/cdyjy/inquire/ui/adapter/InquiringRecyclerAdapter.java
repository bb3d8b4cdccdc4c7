/*
 * Keeps rows of in-progress consultations in step with chat traffic: last-message preview, unread
 * badge and countdown. Both updateLastMessage overloads match rows by sid and pass them to
 * updateMessageItem. That method changes the InquireBean and posts a Bundle payload, which the
 * payload form of onBindViewHolder reads to redraw only the message area. refreshOvertime takes
 * 5000 ms off each open row per call, so it expects to be called every five seconds. It ends
 * either with a broadcast or with a full refresh on the UI thread.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.utils.DateUtil;
import com.jd.dh.app.utils.ToolUtil;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * 问诊中（聊天区）消息列表适配器。
 */

public class InquiringRecyclerAdapter extends InquireListRecyclerAdapter {

    public InquiringRecyclerAdapter(Context adapterContext, RecyclerView mRecycle) {
        super(adapterContext, mRecycle);
    }

    /**
     * 将接收到的聊天消息更新到消息列表中
     */
    public void updateLastMessage(TbChatMessages cm) {
        // A null message is ignored.
        if (cm == null) {
            return;
        }
        //判断数据源是否为null
        if (mData != null) {
            final int N = mData.size();
            InquireBean request;
            // Every row with a matching sid is updated, not just the first, and each one gets its
            // own unread increment.
            for (int i = 0; i < N; i++) {
                request = mData.get(i);
                //比较sid是否相等，即判断消息是否属于此问诊单
                if (TextUtils.equals(request.getSid(), cm.sid)) {
                    //更新单个消息单
                    updateMessageItem(cm, request, i);
                }
            }
        }
    }

    /**
     * 从所有缓存或新接受到的消息中更新近来最后一条消息到数据源
     */
    public void updateLastMessage(Map<String, TbChatMessages> latestMsgMap) {
        //判断当前数据源是否为null
        if (mData != null) {
            final int N = mData.size();
            InquireBean request;
            String sid;
            TbChatMessages cm;
            // The map is keyed by sid, rows without a sid are skipped, and the map itself must be
            // non-null.
            for (int i = 0; i < N; i++) {
                //咨询请求对象，包含每个问诊单下聊天消息相关信息
                request = mData.get(i);
                sid = request.getSid();
                if (sid != null) {
                    //获取单个sid最后一条消息记录
                    cm = latestMsgMap.get(sid);
                    if (cm != null) {
                        //据此缓存信息去更新单个消息单
                        updateMessageItem(cm, request, i);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int i, List<Object> payloads) {
        // The base class binds first, and the payload then overrides only the message area. Only
        // the first payload in the list is read.
        super.onBindViewHolder(baseHolder, i, payloads);
        if (payloads != null && payloads.size() > 0) {

            Bundle bundle = (Bundle) payloads.get(0);
            // The -1 defaults apply when a key is absent, and they make both badge checks fail, so
            // the badge is hidden.
            int nUnread = bundle.getInt("unreadNum", -1);
            String nMsg = bundle.getString("content");
            String nProfix = bundle.getString("author");
            long nTime = bundle.getLong("dateTime");
            int nState = bundle.getInt("state", -1);

            String msgTime = DateTimeUtils.formatDoctorRecentChatDateTime2(DateTimeUtils.date2String(new Date(nTime)));

            baseHolder.setVisible(R.id.message_layout, true);
            baseHolder.setVisible(R.id.top_split_line_in_bottom_handle, false);

            //没有消息内容时不显示未读数
            if (nUnread > 0 && TextUtils.isEmpty(nMsg)) {
                // The badge is cleared when there is no preview text, so a count never shows
                // beside an empty message.
                nUnread = 0;
            }
            // State 0 comes from updateMessageItem, which maps a message with state 1 to isRead 0.
            // The count text is formatted by ToolUtil.
            if (nUnread > 0 && nState == 0) {
                baseHolder.setVisible(R.id.msg_count_tv, true);
                baseHolder.setText(R.id.msg_count_tv, mContext.getString(R.string.unread_msg_count_template, ToolUtil.formatMsgCountMore99(nUnread)));
            } else {
                baseHolder.setVisible(R.id.msg_count_tv, false);
            }
            // With no preview text, the message row is hidden and the split line shown in its
            // place.
            if (TextUtils.isEmpty(nMsg)) {
                baseHolder.setVisible(R.id.top_split_line_in_bottom_handle, true);
                baseHolder.setVisible(R.id.message_layout, false);
            } else {
                //未读消息前缀
                baseHolder.setText(R.id.lastMessage, nProfix + "：" + nMsg);
                baseHolder.setText(R.id.msg_time, msgTime);
            }
        }
    }

    private void updateMessageItem(TbChatMessages cm, InquireBean request, int position) {
        String content;
        // Text messages keep their content, while image, patient-detail and prescription messages
        // get fixed labels in unreadFirstContent. Any other type goes to lastMessage instead, so
        // the Bundle still carries the earlier unreadFirstContent.
        if (CoreCommonUtils.isTextChatMsg(cm)) {
            content = cm.content;
            request.setUnreadFirstContent(content);
        } else if (CoreCommonUtils.isImageChatMsg(cm)) {
            content = "[图片]";
            request.setUnreadFirstContent(content);
        } else if (CoreCommonUtils.isDiagMsg(cm)) {
            content = "[患者详情]";
            request.setUnreadFirstContent(content);
        } else if (CoreCommonUtils.isRxMsg(cm)) {
            content = "[开具处方]";
            request.setUnreadFirstContent(content);
        } else {
            content = cm.content;
            request.setLastMessage(content);
        }
        /* 消息前缀 */
        String profix = CommonUtil.getFromBySystem(cm);
        request.setProfix(profix);
        long datetime = DateTimeUtils.convertDateTime2TimeMsec(cm.datetime);
        request.setUnreadFirstTime(datetime);
        // The count grows by one on each call, so it builds up across calls to either overload.
        int count = request.getUnreadNum() + 1;
        request.setUnreadNum(count);
        if (cm.state == 1) {
            request.setIsRead(0);
        } else {
            request.setIsRead(1);
        }

        // These keys must match the ones read in onBindViewHolder.
        Bundle bundle = new Bundle();
        bundle.putInt("unreadNum", request.getUnreadNum());
        bundle.putString("content", request.getUnreadFirstContent());
        bundle.putString("author", request.getProfix());
        bundle.putLong("dateTime", request.getUnreadFirstTime());
        bundle.putInt("state", request.getIsRead());
        notifyItemChanged(position, bundle);

    }

    /**
     * mData is iterated with no null check. A row whose leftTime is already ≤ 0 restarts from its
     * timeout minus 5000 ms.
     */
    public void refreshOvertime() {
        boolean isOverTime = false;
        for (final InquireBean doctorInquireBean : mData) {
            if (!doctorInquireBean.isTimeoutOver()) {
                if (doctorInquireBean.getLeftTime() > 0) {
                    doctorInquireBean.setLeftTime(doctorInquireBean.getLeftTime() - 5 * 1000);
                } else {
                    doctorInquireBean.setLeftTime(doctorInquireBean.getTimeout() - 5 * 1000);
                }
                // Example: 86,403,000 ms minus 5000 gives 86,398,000, which is below 86,400,000,
                // so lessThan24Hour becomes true. The first row to reach ≤ 0 stops the loop, and
                // later rows wait until the next call.
                if (doctorInquireBean.getLeftTime() <= 0) {
                    doctorInquireBean.setTimeoutOver(true);
                    isOverTime = true;
                    break;
                } else if (doctorInquireBean.getLeftTime() < 24 * 60 * 60 * 1000) {
                    doctorInquireBean.setLessThan24Hour(true);
                } else {
                    doctorInquireBean.setLessThan24Hour(false);
                }

                // The formatted remaining-time text is kept on the bean for the binder to show.
                String dateDiffer = DateUtil.leftTimeAutoShow(mAdapterContext,doctorInquireBean.getLeftTime());
                doctorInquireBean.setOverTime(dateDiffer);
            }
        }


        // 如果有超时的问诊请求，显示超时标志并重新排列
        if (isOverTime) {
            // A timeout sends a broadcast instead of a local refresh.
            BCLocaLightweight.notifyWaitingInquireOvertime(mAdapterContext);
        } else {
            ((Activity)mAdapterContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
