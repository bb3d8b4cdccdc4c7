/*
 * Binds each inquiry record to a list row and routes taps on the row's buttons to the matching
 * screen or dialog. convert runs the show steps in a fixed order on every bind. Later steps can
 * override views set by earlier ones, so showBottomHandleButtons has the final say on the
 * appointment row and the change-time button. All status logic keys off the numeric diagnose
 * status and the service-type checks in Constants. Appointment changes go through a time dialog
 * that calls back into this adapter, which validates the time, sends it to the repository and
 * refreshes the list on success.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.dialog.LoadingDialogUtil;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.inquiry.dialog.QuickChangePhoneDiagTimeDialog;
import com.jd.dh.app.utils.DateUtil;
import com.jd.dh.app.utils.ToolUtil;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.statistics.Constants;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the adapter, the click handler for every row button and the listener for the
 * change-time dialog; one instance serves all rows, so the clicked row is recovered from the view
 * tag.
 */
public class InquireListRecyclerAdapter extends BaseQuickAdapter<InquireBean,BaseViewHolder> implements View.OnClickListener, QuickChangePhoneDiagTimeDialog.OnTimeSelectListener{
    /**
     * Context passed at construction; used for colors, the overtime text and starting video, while
     * mContext is used elsewhere.
     */
    protected final Context mAdapterContext;
    /**
     * A single repository instance is reused for every appointment-time update made from any row.
     */
    YZInquireRepository yzInquireRepository = new YZInquireRepository();
    public InquireListRecyclerAdapter(Context context, RecyclerView recyclerView) {
        // Starts with no data; lists arrive later through setItems, setItemsNotNotify or addItems.
        super(recyclerView,R.layout.ddtl_layout_inquire_item, null);
        this.mAdapterContext = context;

    }
    @Override
    protected void convert(BaseViewHolder helper, InquireBean item, int position, boolean isScrolling) {

        // Listeners and tags are set again on every bind because a recycled view keeps the tag of
        // the row it showed before.
        initListener(helper,position);

        showPatientInfo(helper, item);

        showStatusTip(helper,item);

        showBusinessLabel(helper, item);
        showRegCode(helper,item);

        showDiseaseDesc(helper,item);

        showApponintMentTime(helper,item);

        showCompleteReason(helper,item);

        showLastMessage(helper,item);

        showBottomHandleButtons(helper,item);
    }
    /**
     * Statuses 2, 4 and 5 count as finished; every other status, including 1, 3 and 15, is treated
     * as open by the show methods.
     */
    public static boolean isInquiryFinished(InquireBean item){
        return item.getDiagnoseStatus()==5 || item.getDiagnoseStatus()==2 ||item.getDiagnoseStatus()==4;
    }

    private void initListener(BaseViewHolder holder,int position){
        setOnclickListener(holder,position,R.id.handle_btn);
        setOnclickListener(holder,position,R.id.handle_btn_video);
        setOnclickListener(holder,position,R.id.inquire_detail_tv);
        setOnclickListener(holder,position,R.id.inquiry_history_tv);
        setOnclickListener(holder,position,R.id.write_prescription_tv);
        setOnclickListener(holder,position,R.id.prescription_detail_tv);
        setOnclickListener(holder,position,R.id.modify_prescription_tv);
        setOnclickListener(holder,position,R.id.message_layout);
        setOnclickListener(holder,position,R.id.illnessDescription);
        setOnclickListener(holder,position,R.id.call_back_tv);
        setOnclickListener(holder,position,R.id.tvChangeTime);
        setOnclickListener(holder,position,R.id.finish_tv);
    }
    /**
     * Stores the adapter position in the tag so onClick can find the item; the value is only as
     * fresh as the last bind, hence the bounds check there.
     */
    private void setOnclickListener(BaseViewHolder holder,int position,int  id){
        holder.getView(id).setOnClickListener(this);
        holder.getView(id).setTag(position);
    }

    private void showPatientInfo(BaseViewHolder helper, InquireBean item) {
        helper.setText(R.id.patientName,item.getName());
        // Gender 1 and 2 pick the label and the badge; any other value clears both, so a recycled
        // row shows no stale gender.
        if (item.getGender()==1) {
            helper.setText(R.id.patientSex,R.string.ddtl_male);
            helper.setBackgroundRes(R.id.genderBadge,R.drawable.shape_gender_badge_male);
        } else if (item.getGender()==2) {
            helper.setText(R.id.patientSex,R.string.ddtl_female);
            helper.setBackgroundRes(R.id.genderBadge,R.drawable.shape_gender_badge_female);
        } else {
            helper.setText(R.id.patientSex,"");
            helper.setBackgroundRes(R.id.genderBadge,0);
        }
        helper.setText(R.id.patientAge,item.getAgeString());
    }


    private void showStatusTip(BaseViewHolder holder, InquireBean item) {
        // Both tips start hidden so a recycled row never keeps a tip from its previous item; at
        // most one of the branches below shows one again.
        holder.setVisible(R.id.timeLimitTip,false);
        holder.setVisible(R.id.rxStatus,false);
        // Finished rows show a status label: status 5 keeps the finish text, while 2 and 4 swap in
        // their own strings.
        if(isInquiryFinished(item)){
            int statusRes= R.string.diag_stu_finish;
            if(item.getDiagnoseStatus()==2){
                statusRes= R.string.diag_stu_refused;
            }else if(item.getDiagnoseStatus()==4){
                statusRes= R.string.diag_stu_quit;
            }
            holder.setVisible(R.id.rxStatus,true);
            holder.setText(R.id.rxStatus,statusRes);
        }else if (item.getDiagnoseStatus()==15 && Constants.IS_PHONE_SERVICE(item.getDiagType())) {
            holder.setVisible(R.id.timeLimitTip,true);
            holder.setText(R.id.timeLimitTip,R.string.ddtl_sure_appoint);
        }else if ((item.getDiagnoseStatus()==1 ||
                (item.getDiagnoseStatus()==3 && (Constants.IS_COMMON_SERVICE(item.getDiagType())
                        || Constants.IS_VIDEO_SERVICE(item.getDiagType())))) && item.getTimeout()>0) {
            // Status 1, or status 3 for common or video services, shows a countdown only while
            // getTimeout is positive; the text is the overTime string that handleOutTime computed
            // when the list was set.
            holder.setVisible(R.id.timeLimitTip,true);
            holder.setText(R.id.timeLimitTip,mContext.getString(R.string.time_limit_template,item.getOverTime()));
            TextView tvTimeLimit=holder.getView(R.id.timeLimitTip);
            tvTimeLimit.setTextColor(mAdapterContext.getResources().getColor(R.color.yzy_theme_color));
        }
    }

    private void showBusinessLabel(BaseViewHolder holder, InquireBean item) {
        View labelBar = holder.getView(R.id.ll_label_list);
        // A null item hides the label bar; otherwise the bar is emptied first so rebinding never
        // stacks labels.
        if (null == item) {
            labelBar.setVisibility(View.GONE);
        } else {
            LinearLayout llLabel = (LinearLayout) labelBar;
            llLabel.removeAllViews();
            labelBar.setVisibility(View.VISIBLE);
            // A fresh label view is inflated on each bind and styled from the service type and
            // name.
            View child = LayoutInflater.from(llLabel.getContext()).inflate(R.layout.list_item_quick_inquiry_label, null, false);
            TextView tvLabel = (TextView) child.findViewById(R.id.tv_label);
            InquiryConstants.setInquiryLabeContent(tvLabel,item.getDiagType(), 2.0f,item.getDiagName());
            llLabel.addView(child);
        }
    }
    private void renderSpannableTv(BaseViewHolder holder,int viewId,String start,String end){
        // Colors the prefix dark and the value grey in one text; for example, a start of 5
        // characters and an end of "12345" gives dark over 0 to 5 and grey over 5 to 10.
        SpannableString content=new SpannableString(start+end);
        ForegroundColorSpan blackSpan=new ForegroundColorSpan(Color.parseColor("#FF2E2D2D"));
        content.setSpan(blackSpan,0,start.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greySpan=new ForegroundColorSpan(Color.parseColor("#FF7D7D7D"));
        content.setSpan(greySpan,start.length(),content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(viewId,content);
    }

    private void showRegCode(BaseViewHolder holder, InquireBean item) {
        long regCode=item.getRegCode();
        // Zero means there is no registration number, so the row is hidden rather than showing a
        // 0.
        if (regCode==0) {
            holder.setVisible(R.id.regCode,false);
        } else {
            holder.setVisible(R.id.regCode,true);
            renderSpannableTv(holder,R.id.regCode,"挂号单号：",String.valueOf(regCode));
        }
    }

    private void showDiseaseDesc(BaseViewHolder holder, InquireBean item) {
        String str=item.getDiseaseDesc();
        // An empty description still renders the prefix with an empty value, so the row stays
        // visible.
        renderSpannableTv(holder,R.id.illnessDescription,"病情描述：",TextUtils.isEmpty(str)?"":str);
    }

    private void showApponintMentTime(BaseViewHolder holder, InquireBean item) {
        // Shown only for open phone or video inquiries with a positive appointment time; anything
        // else hides the whole appointment row.
        if (isInquiryFinished(item) || !(Constants.IS_PHONE_SERVICE(item.getDiagType()) || Constants.IS_VIDEO_SERVICE(item.getDiagType()))
                || !(item.getAppointmentTime()>0)) {
            holder.setVisible(R.id.llTimeLimit,false);
        } else { //电话、视频问诊展示预约时间
            holder.setVisible(R.id.llTimeLimit,true);
            renderSpannableTv(holder,R.id.timeLimit,"预约时间：", DateUtil.setConfirmTip(item.getAppointmentTime()));
            // The change-time button shows for phone inquiries unless the status is 3; video rows
            // hide it here, though showBottomHandleButtons shows it again for status 15.
            holder.setVisible(R.id.tvChangeTime,
                    item.getDiagnoseStatus()==3?false: !Constants.IS_VIDEO_SERVICE(item.getDiagType()));
        }
    }

    private void showCompleteReason(BaseViewHolder holder, InquireBean item) {
        // The reason title follows the same status mapping as the status tip: 2 and 4 use their
        // own titles and 5 keeps the finish title; an empty reason leaves just the title.
        if (isInquiryFinished(item)) {//待接诊的状态不展现
            holder.setVisible(R.id.completeReason,true);
            int titleRes=R.string.finish_reason;
            String reason=item.getStatusReason();
            if(item.getDiagnoseStatus()==2){
                titleRes=R.string.refused_reason;
            }else if(item.getDiagnoseStatus()==4){
                titleRes=R.string.quit_reason;
            }
            renderSpannableTv(holder,R.id.completeReason,mContext.getString(titleRes)+"：",TextUtils.isEmpty(reason)?"":reason);
        } else {
            holder.setVisible(R.id.completeReason,false);
        }
    }

    /**
     * 最新一条聊天消息
     * @param holder
     * @param item
     */
    private void showLastMessage(BaseViewHolder holder, InquireBean item) {
        // Finished inquiries, those awaiting acceptance (status 1), and those that are neither
        // common nor phone services hide the message preview.
        if (isInquiryFinished(item) || item.getDiagnoseStatus()==1 ||
                !(Constants.IS_COMMON_SERVICE(item.getDiagType()) || Constants.IS_PHONE_SERVICE(item.getDiagType()))) {
            holder.setVisible(R.id.top_split_line_in_bottom_handle,true);
            holder.setVisible(R.id.message_layout,false);
        } else {
            holder.setVisible(R.id.message_layout,true);
            holder.setVisible(R.id.top_split_line_in_bottom_handle,true);
            // A count without preview content is reset to zero on the bean itself, so the badge
            // also stays off on later binds.
            if(item.getUnreadNum()>0 && TextUtils.isEmpty(item.getUnreadFirstContent())){
                //没有未读消息内容时清零未读数
                item.setUnreadNum(0);
            }
            int msgCount=item.getUnreadNum();
            if (msgCount > 0) {
                holder.setVisible(R.id.msg_count_tv,true);
                // The count is formatted by ToolUtil.formatMsgCountMore99 before it goes into the
                // template.
                holder.setText(R.id.msg_count_tv,
                        mContext.getString(R.string.unread_msg_count_template,ToolUtil.formatMsgCountMore99(msgCount)));
            } else {
                holder.setVisible(R.id.msg_count_tv,false);
            }

            // With no preview content the message area is hidden again, overriding the show above;
            // the count badge keeps the state set above.
            if (TextUtils.isEmpty(item.getUnreadFirstContent())) {
                holder.setVisible(R.id.top_split_line_in_bottom_handle,true);
                holder.setVisible(R.id.message_layout,false);
            } else {
                String msg = item.getUnreadFirstContent();
                //只展示 prescriptionPay- 之前的内容
                if(msg.contains("prescriptionPay-")){
                    String[] temp=msg.split("prescriptionPay-");
                    msg=temp[0];
                }
                holder.setText(R.id.lastMessage,item.getProfix() + "：" + msg);
                // The message time is a millisecond timestamp, turned into a date string and then
                // into the recent-chat format.
                holder.setText(R.id.msg_time,
                        DateTimeUtils.formatDoctorRecentChatDateTime2(DateTimeUtils.date2String(new Date(item.getUnreadFirstTime()))));
            }
        }
    }

    protected boolean isPrescriptionItem(InquireBean item) {
        return item.isHasRxBool();
    }

    /** 底部操作按钮 */
    private void  showBottomHandleButtons(BaseViewHolder holder, InquireBean item) {
        // Every button is hidden first so each status branch only has to turn on its own buttons;
        // the bar itself is then shown again.
        setVisibleAllBottomHandleButtons(holder,false);
        holder.setVisible(R.id.handle_btn,false);//问诊列表单独处理，要么有（接诊）要么没有
        holder.setVisible(R.id.bottom_handle_view,true);
        // Status 1 shows only the accept button, which opens the patient history detail on tap.
        if(item.getDiagnoseStatus()==1){//待接诊
            holder.setVisible(R.id.handle_btn,true);
            holder.setVisible(R.id.handle_btn_video,false);
        } else if (item.getDiagnoseStatus()==15) {//待预约商讨
            // Video inquiries get the start-video and change-time buttons, and other services get
            // the call-back button; either way the appointment row is forced visible, overriding
            // showApponintMentTime.
            if (Constants.IS_VIDEO_SERVICE(item.getDiagType())) {
                renderSpannableTv(holder,R.id.timeLimit,"预约时间：", DateUtil.setConfirmTip(item.getAppointmentTime()));
                //显示开始视频问诊
                holder.setVisible(R.id.call_back_tv,false);
                holder.setVisible(R.id.handle_btn_video,true);
                holder.setVisible(R.id.tvChangeTime,item.getDiagnoseStatus()==3?false: true);
            } else {
                holder.setVisible(R.id.call_back_tv,true);
                holder.setVisible(R.id.handle_btn_video,false);
            }
            holder.setVisible(R.id.llTimeLimit,true);
            renderSpannableTv(holder,R.id.timeLimit,"预约时间：", DateUtil.setConfirmTip(item.getAppointmentTime()));
            holder.setVisible(R.id.inquire_detail_tv,true);
            holder.setBackgroundRes(R.id.inquire_detail_tv,R.drawable.shape_inquire_blank_button_bg);
            TextView tvQuire=holder.getView(R.id.inquire_detail_tv);
            tvQuire.setTextColor(mAdapterContext.getResources().getColor(R.color.yzy_theme_color));
        } else if (item.getDiagnoseStatus()==3) { //显示接诊完成按钮
            // Status 3 shows the detail and finish buttons.
            holder.setVisible(R.id.inquire_detail_tv,true);
            holder.setVisible(R.id.finish_tv,true);
        } else if (item.getDiagnoseStatus()==2) {
        } else if (item.getDiagnoseStatus()==4 || item.getDiagnoseStatus()==5) {
            holder.setVisible(R.id.inquiry_history_tv,false);
            boolean isHasPrescription = item.isHasRxBool();
            // Quit or finished inquiries show the prescription detail button only when a
            // prescription exists.
            if(isHasPrescription) {
                holder.setVisible(R.id.prescription_detail_tv,true);
            }
        }
    }

    /**
     * Toggles the bar and this fixed set of buttons together; handle_btn, handle_btn_video and
     * tvChangeTime are not in the set and are handled by the caller.
     */
    protected void setVisibleAllBottomHandleButtons(BaseViewHolder holder,boolean isVisible) {
        holder.setVisible(R.id.bottom_handle_view,isVisible);

        holder.setVisible(R.id.inquire_detail_tv,isVisible);
        holder.setVisible(R.id.inquiry_history_tv,isVisible);
        holder.setVisible(R.id.reject_tv,isVisible);
        holder.setVisible(R.id.accept_tv,isVisible);
        holder.setVisible(R.id.finish_tv,isVisible);
        holder.setVisible(R.id.call_back_tv,isVisible);

        holder.setVisible(R.id.write_prescription_un_enable_tv,isVisible);
        holder.setVisible(R.id.write_prescription_tv,isVisible);
        holder.setVisible(R.id.prescription_detail_tv,isVisible);
        holder.setVisible(R.id.modify_prescription_tv,isVisible);
        holder.setVisible(R.id.modify_prescription_2_tv,isVisible);
        holder.setVisible(R.id.confirm_appointment_tv,isVisible);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any navigation.
        if (ToolUtil.isFastClick()) {
            return;
        }
        int position= (int) view.getTag();
        // Rejects stale positions, for example a tag of 7 after the list has shrunk to 5 items.
        if(mData==null || mData.size()<=position || position<0){
            return;
        }
        InquireBean item=mData.get(position);
        switch (view.getId()) {
            // Detail, history and message taps all open the chat screen.
            case R.id.inquiry_history_tv:
            case R.id.inquire_detail_tv:
            case R.id.message_layout:
                ChattingActivity.gotoChattingActivity(mContext, item);
                break;
            case R.id.illnessDescription:
            case R.id.handle_btn://接诊
                Navigater.gotoPatientInquiryHistoryDetail(mContext, item, position);
                break;
            case R.id.finish_tv:
                // The cast requires the context to be an Activity for the finish button to work.
                Navigater.finishInquire((Activity)mContext,item.getDiagId());
                break;
            case R.id.handle_btn_video://开始视频问诊
                Navigater.gotoVideo(mAdapterContext, item);
                break;
            case R.id.tvChangeTime://修改问诊时间
                // The dialog type is 1 for phone, 2 for video and 0 otherwise; the dialog reports
                // back through onSelectDelay or onSelectDate.
                int  type=0;
                if(Constants.IS_PHONE_SERVICE(item.getDiagType()))
                    type=1;
                else if(Constants.IS_VIDEO_SERVICE(item.getDiagType()))
                    type=2;
                QuickChangePhoneDiagTimeDialog quickChangePhoneDiagTimeDialog = new QuickChangePhoneDiagTimeDialog(mContext, item);
                quickChangePhoneDiagTimeDialog.setOnTimeSelectListener(this);
                quickChangePhoneDiagTimeDialog.setType(type);
                quickChangePhoneDiagTimeDialog.show();
                break;
            case R.id.prescription_detail_tv://查看处方
                Navigater.gotoPatientRxList(mContext, item.getDiagId(), item.getPatientName());
                break;
            case R.id.call_back_tv://拨打电话
                Navigater.gotoYzPhoneInquireActivity(mContext,item.getDiagId());
                break;
        }
    }


    /**
     * Loading dialog for the latest appointment update; it is closed when the request succeeds or
     * ends in error.
     */
    private Dialog dialog;
    public void setItems(ArrayList<InquireBean> items) {
        // Each entry point runs handleOutTime first so every bean has its countdown fields before
        // it is bound.
        handleOutTime(items);
        clearData();
        addData(items);
    }
    public void setItemsNotNotify(ArrayList<InquireBean> items) {
        handleOutTime(items);
        clearDataNotNotify();
        // Adds straight into mData rather than through addData.
        mData.addAll(items);
    }

    public void addItems(ArrayList<InquireBean> items) {
        handleOutTime(items);
        addData(items);
    }

    /***
     * 计算倒计超时计时展现
     * @param items
     */
    protected void handleOutTime(ArrayList<InquireBean> items){
        // Null lists are skipped; each bean is updated in place.
        if(items!=null){
            for (InquireBean l:items){
                long timeout=l.getTimeOut();
                // For example, a timeout of 3,600,000 ms is not over and is under 24 hours
                // (86,400,000 ms); a timeout of 0 or less marks the item as timed out.
                l.setTimeoutOver(timeout<=0);//判断超时
                l.setLessThan24Hour(l.getTimeOut()<86400000);// 24小时是毫秒。检查是否小于24小时
                l.setLeftTime(l.getTimeOut());//剩余时间（ms）
                //设置时间超时时间值
                l.setOverTime(CommonUtil.getOverTimeString(mAdapterContext,l.getTimeOut()));
            }
        }
    }

    @Override
    public void onSelectDelay(InquireBean inquireBean, @NotNull QuickChangePhoneDiagTimeDialog.DelayTime delayTime) {
        // Adds the chosen delay to the current appointment, so 14:00 plus 30 minutes gives 14:30,
        // then applies the same checks as a picked date.
        Date date = new Date(inquireBean.getAppointmentTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, delayTime.getDelayMinute());
        updateOrderTime(inquireBean, calendar.getTime());
    }
    @Override
    public void onSelectDate(InquireBean inquireBean, @NotNull Date date) {
        updateOrderTime(inquireBean,date);
    }

    /**
     * Two local checks run before any request: the current appointment must be more than 10
     * minutes away, and the new time must be at least 15 minutes from now.
     */
    private void updateOrderTime(InquireBean inquireBean, Date date) {
        //预约待开始电话开始10分钟前不可调整
        Date originAppointmentTime = new Date(inquireBean.getAppointmentTime());
        Calendar originCalendar = Calendar.getInstance();
        originCalendar.setTime(originAppointmentTime);
        originCalendar.add(Calendar.MINUTE, -10);
        Date now = new Date();
        // For example, an appointment at 14:00 gives a cutoff of 13:50; at 13:52 now is after it,
        // so the change is refused.
        if (now.after(originCalendar.getTime())) {
            ToastUtil.show("距离预计通话时间小于10分钟，暂不支持更改");
            return;
        }

        //预约待开始时间必须晚于当前时间+15分钟
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.clear();
        newCalendar.setTime(now);
        newCalendar.add(Calendar.MINUTE, 15);
        // For example, at 13:00 a new time of 13:10 is before 13:15 and is refused, while 13:20
        // passes.
        if (date.before(newCalendar.getTime())) {
            ToastUtil.show("预计通话时间需设定在15分钟后");
            return;
        }

        // The dialog stays open until one of the callbacks below closes it.
        dialog = LoadingDialogUtil.createLoadingDialog(mContext, "加载中...");
        // The new time is sent formatted by DateUtil.formatyyyy_MM_dd_HH_mm, together with the
        // diagnosis id.
        yzInquireRepository.updateOrderTime(DateUtil.formatyyyy_MM_dd_HH_mm(date.getTime()),
                inquireBean.getDiagId()).subscribe(new YzDefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                LoadingDialogUtil.close(InquireListRecyclerAdapter.this.dialog);
                // On success the bean gets the new time and the whole list rebinds, which runs the
                // appointment display again.
                inquireBean.setAppointmentTimeLong(date.getTime());
                notifyDataSetChanged();
            }

            @Override
            public void onErrorCompleted() {
                LoadingDialogUtil.close(InquireListRecyclerAdapter.this.dialog);
            }
        });
    }
}
