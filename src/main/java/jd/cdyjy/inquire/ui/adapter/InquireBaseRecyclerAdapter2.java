/*
 * Binds one row of an inquiry list per InquireBean: the patient's name, sex and age, the unread
 * badge, the appointment time, the registration code and disease description, a business label, a
 * status or prescription tip, and a set of bottom action buttons. convert runs a fixed chain of
 * show methods, and each one sets the visibility of its own views on every bind, so a recycled
 * holder never keeps the previous row's state. The adapter is also the single click listener for
 * all row views; it finds the row from the position stored in each view's tag. Items loaded
 * through setItems, setItemsNotNotify or addItems first pass through handleOutTime, which fills in
 * the timeout flags and the overtime text used later by the status tip.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.utils.DateUtil;
import com.jd.dh.app.utils.ToolUtil;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.statistics.Constants;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.util.CommonUtil;

/**
 * One listener instance serves every clickable child, so a view's id tells onClick which action
 * was tapped and its tag tells it which row.
 */
public class InquireBaseRecyclerAdapter2 extends BaseQuickAdapter<InquireBean, BaseViewHolder> implements View.OnClickListener {

    private Dialog dialog;
    /**
     * Context kept from the constructor and used for colors and the overtime string. Most text
     * lookups use the base adapter's mContext instead.
     */
    protected final Context mAdapterContext;

    /**
     * Uses ddtl_layout_inquire_item as the row layout. The other constructor lets subclasses
     * supply their own layout with the same view ids.
     */
    public InquireBaseRecyclerAdapter2(Context context, RecyclerView recyclerView, List<InquireBean> data) {
        this(context, R.layout.ddtl_layout_inquire_item, recyclerView, data);
    }

    public InquireBaseRecyclerAdapter2(Context context, int layoutResId, RecyclerView recyclerView, List<InquireBean> data) {
        super(recyclerView, layoutResId, data);
        mAdapterContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, InquireBean item, int position, boolean isScrolling) {
        initListener(holder, position);
        patientBaseInfo(holder, item);
        showUnReadStatus(holder, item);
        showPhoneApponintMentTime(holder, item);
        showDiseaseDesc(holder, item);
        showLastMessage(holder, item);
        showBusinessLabel(holder, item);
        showStatusTip(holder, item);
        showBottomHandleButtons(holder, item);
    }

    /**
     * 电话问诊的预约时间
     * @param holder
     * @param item
     */
    private void showPhoneApponintMentTime(BaseViewHolder holder, InquireBean item){
        // timeLimit is shown only when status is 15 and the diag type counts as a phone service.
        // The template may contain markup, so it goes through Html.fromHtml before being set.
        int diagStatus = item.getDiagnoseStatus();
        if(diagStatus == 15 && Constants.IS_PHONE_SERVICE(item.getDiagType())){
            holder.setVisible(R.id.timeLimit,true);
            String str = mContext.getString(R.string.appointment_time_template, DateUtil.setConfirmTip(item.getAppointmentTime()));
            Spanned temp = Html.fromHtml(str);
            holder.setText(R.id.timeLimit,temp);
        }else{
            holder.setVisible(R.id.timeLimit,false);
        }
    }

    //初始化所有Listener
    private void initListener(BaseViewHolder holder, int position) {
        // Runs on every bind because holders are reused for other rows, and the tag must be
        // rewritten with the new position.
        initBottomHandleButtonsListener(holder, position);
        setOnclickListener(holder, position, R.id.message_layout);
        setOnclickListener(holder, position, R.id.illnessDescription);
    }

    /**
     * 初始化底部功能区hanlde功能区的监听
     *
     * @param holder
     */
    protected void initBottomHandleButtonsListener(BaseViewHolder holder, int position) {
        setOnclickListener(holder, position, R.id.handle_btn);
        setOnclickListener(holder, position, R.id.inquire_detail_tv);//问诊详情
        setOnclickListener(holder, position, R.id.inquiry_history_tv);//问诊历史
        setOnclickListener(holder, position, R.id.reject_tv);//拒绝接诊
        setOnclickListener(holder, position, R.id.accept_tv);//接诊
        setOnclickListener(holder, position, R.id.finish_tv);//结束问诊
        setOnclickListener(holder, position, R.id.call_back_tv);//回呼患者
        setOnclickListener(holder, position, R.id.write_prescription_un_enable_tv);//没权限开方按钮
        setOnclickListener(holder, position, R.id.write_prescription_tv);//开方按钮
        setOnclickListener(holder, position, R.id.prescription_detail_tv);//处方详情
        setOnclickListener(holder, position, R.id.modify_prescription_tv);//修改处方
        setOnclickListener(holder, position, R.id.modify_prescription_2_tv);
        setOnclickListener(holder, position, R.id.confirm_appointment_tv);//确认时间
    }


    /**
     * The tag stores the row position as an Integer. onClick casts it back to int, so any view
     * registered here must keep that tag.
     */
    protected void setOnclickListener(BaseViewHolder holder, int position, int resourceId) {
        holder.getView(resourceId).setOnClickListener(this);
        holder.getView(resourceId).setTag(position);
    }

    private void patientBaseInfo(BaseViewHolder holder, InquireBean item) {

        holder.setText(R.id.patientName, item.getName());
        // Gender codes 1 and 2 set the sex text. Any other code clears it.
        if (item.getGender() == 1) {
            holder.setText(R.id.patientSex, R.string.ddtl_male);
        } else if (item.getGender() == 2) {
            holder.setText(R.id.patientSex, R.string.ddtl_female);
        } else {
            holder.setText(R.id.patientSex, "");
        }
        holder.setText(R.id.patientAge, item.getAgeString());
    }

    private void showUnReadStatus(BaseViewHolder holder, InquireBean item) {
        // Only status 3 can show the unread badge. For other statuses msg_count_tv is hidden.
        if (item.getDiagnoseStatus() == 3) {

            // A count of 0 or less hides the badge. A positive count is formatted by
            // ToolUtil.formatMsgCountMore99 and then placed into unread_msg_count_template.
            int unreadNum = item.getUnreadNum();
            item.setUnreadNum(unreadNum);
            if (unreadNum > 0) {
                holder.setVisible(R.id.msg_count_tv, true);
                holder.setText(R.id.msg_count_tv, mContext.getString(R.string.unread_msg_count_template, ToolUtil.formatMsgCountMore99(unreadNum)));
            } else {
                holder.setVisible(R.id.msg_count_tv, false);
            }

        } else {
            holder.setVisible(R.id.msg_count_tv, false);
        }

    }

    /**
     * 显示新消息否的状态
     *
     * @param holder
     */
    private void showUnReadStatus(BaseViewHolder holder, boolean isHasNewMessage) {
        // The state and arrow views are always toggled as a pair, so exactly one of them is
        // visible afterwards.
        if (isHasNewMessage) {
            holder.getView(R.id.state).setVisibility(View.VISIBLE);
            holder.getView(R.id.arrow).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.state).setVisibility(View.GONE);
            holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
        }
    }

    private void showDiseaseDesc(BaseViewHolder holder, InquireBean item) {
        // A regCode of 0 means there is nothing to show, and the row is hidden. For example, 12345
        // is converted to text, placed into reg_code_template and rendered as HTML.
        long regCode = item.getRegCode();
        if (regCode == 0) {
            holder.setVisible(R.id.regCode, false);
        } else {
            holder.setVisible(R.id.regCode, true);
            String str = mContext.getString(R.string.reg_code_template, String.valueOf(regCode));
            Spanned temp = Html.fromHtml(str);
            holder.setText(R.id.regCode, temp);
        }

        String str = item.getDiseaseDesc();
        // A null or empty description becomes "" so that the template still renders its label
        // without literal null text.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        str = mContext.getString(R.string.disease_desc_template, str);
        Spanned temp = Html.fromHtml(str);
        holder.setText(R.id.illnessDescription, temp);
    }

    private void showStatusTip(final BaseViewHolder holder, final InquireBean item) {
        // All three tip views start hidden on each bind. Only the branches below turn them back
        // on, which clears whatever a recycled row showed before.
        holder.setVisible(R.id.timeLimitTip, false);
        holder.setVisible(R.id.rxStatus, false);
        holder.setVisible(R.id.completeReason, false);
        // 异常状态
        if (item.getDiagnoseStatus() == 41 || item.getDiagnoseStatus() == 42 || item.getDiagnoseStatus() == 43) {
            if (item.getCancelCode() == 12) {
                showFinishStatueTip(holder, item, R.string.diag_stu_refused, R.string.refused_reason, item.getCancelReason());
            } else if (item.getCancelCode() == 13) {
                showFinishStatueTip(holder, item, R.string.diag_stu_quit, R.string.quit_reason, item.getCancelReason());
            } else {
                showFinishStatueTip(holder, item, R.string.diag_stu_cancle, R.string.cancle_reason, item.getCancelReason());
            }
        } else {// 正常状态
            // Status 5 shows the end reason, and statuses 3 and 1 show the overtime text prepared
            // by handleOutTime. For status 3, showComStatusTip may replace that text with a
            // prescription audit state. Any other status leaves the tips hidden.
            switch (item.getDiagnoseStatus()) {
                case 5://已结束
                    showFinishStatueTip(holder, item, R.string.diag_stu_finish, R.string.finish_reason, item.getDiagnoseEndReason());
                    break;
                case 3://问诊中
                    holder.setVisible(R.id.timeLimitTip, true);
                    if (Constants.IS_COMMON_SERVICE(item.getDiagType())) {
                        showComStatusTip(holder, item, mContext.getString(R.string.time_limit_template, item.getOverTime()), false);
                    } else if (Constants.IS_PHONE_SERVICE(item.getDiagType())) {
                        showComStatusTip(holder, item, mContext.getString(R.string.time_limit_template, item.getOverTime()), false);
                    }

                    break;
                case 1:
                    holder.setVisible(R.id.timeLimitTip, true);
                    if (Constants.IS_COMMON_SERVICE(item.getDiagType()) ||
                            (Constants.IS_PHONE_SERVICE(item.getDiagType()) && item.getDiagnoseStatus()!= 15)) {
                        holder.setText(R.id.timeLimitTip, mContext.getString(R.string.time_limit_template, item.getOverTime()));
                    }
                    break;
                case 15:
                    if (Constants.IS_PHONE_SERVICE(item.getDiagType()) && item.getDiagnoseStatus() != 15) {
                        holder.setVisible(R.id.timeLimitTip, true);
                        holder.setText(R.id.timeLimitTip, R.string.ddtl_sure_appoint);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 展示结束状态提示
     *
     * @param holder       item视图
     * @param item         问诊数据
     * @param stateStrId   状态字符串R.id
     * @param reasonTripId 结束原因提示
     * @param reason       结束原因
     */
    private void showFinishStatueTip(BaseViewHolder holder, final InquireBean item, int stateStrId, int reasonTripId, String reason) {
        // isFinished is passed as true, so when there is no audit state the status text goes to
        // rxStatus rather than timeLimitTip.
        if (Constants.IS_COMMON_SERVICE(item.getDiagType())) {
            showComStatusTip(holder, item, mContext.getString(stateStrId), true);
        }else if (Constants.IS_PHONE_SERVICE(item.getDiagType())) {
            showComStatusTip(holder, item, mContext.getString(stateStrId), true);
        }
        holder.setVisible(R.id.completeReason, true);
        // An empty reason is normalized to "" and is also written into the item's diag description
        // before the template is filled.
        if (TextUtils.isEmpty(reason)) {
            reason = "";
            item.setDiagDesc(reason);
        }
        String str = mContext.getString(R.string.complete_reason_template, mContext.getString(reasonTripId), reason);
        Spanned temp = Html.fromHtml(str);
        holder.setText(R.id.completeReason, temp);
    }

    private void showComStatusTip(BaseViewHolder holder, final InquireBean item, String message, Boolean isFinished) {
        ((TextView) (holder.getView(R.id.timeLimitTip))).setTextColor(mAdapterContext.getResources().getColor(R.color.colorBluePrimary));
        // An rxStu of 2, 3 or 4 replaces the given message with an audit text. isPrescriptionItem
        // picks the rx_ string when the item has a prescription and the cs_ string otherwise. Any
        // other rxStu falls back to the message.
        switch (item.getRxStu()) {
            case 2:
                holder.setText(R.id.timeLimitTip, isPrescriptionItem(item) ? R.string.rx_stu_to_be_audited : R.string.cs_stu_to_be_audited);
                holder.setVisible(R.id.timeLimitTip, true);
                break;
            case 3:
                holder.setText(R.id.timeLimitTip, isPrescriptionItem(item) ? R.string.rx_stu_audited : R.string.cs_stu_audited);
                holder.setVisible(R.id.timeLimitTip, true);
                break;
            case 4:
                holder.setText(R.id.timeLimitTip, isPrescriptionItem(item) ? R.string.rx_stu_reject : R.string.cs_stu_reject);
                holder.setVisible(R.id.timeLimitTip, true);
                ((TextView) (holder.getView(R.id.timeLimitTip))).setTextColor(mAdapterContext.getResources().getColor(R.color.app_color_auxiliary_warn));
                break;
            default:
                if (isFinished) {
                    holder.setVisible(R.id.rxStatus, true);
                    holder.setVisible(R.id.timeLimitTip, false);
                    holder.setText(R.id.rxStatus, message);
                } else {
                    holder.setVisible(R.id.rxStatus, false);
                    holder.setVisible(R.id.timeLimitTip, true);
                    holder.setText(R.id.timeLimitTip, message);
                }
                break;
        }

    }


    protected void showBusinessType(BaseViewHolder holder, final InquireBean item, @StringRes int resId) {
        if (holder != null) {
            // An empty diagTypeName hides inquireType. Otherwise the name is set as its text.
            if (TextUtils.isEmpty(item.diagTypeName)) {
                holder.setVisible(R.id.inquireType, false);
            } else {
                holder.setText(R.id.inquireType, item.diagTypeName);
            }
        }
    }


    protected void showBusinessLabel(BaseViewHolder holder, final InquireBean item) {
        LinearLayout labelLayout = (LinearLayout) holder.getView(R.id.ll_label_list);
        // The null check runs after getView, so holder must not be null here.
        if (item == null) {
            labelLayout.setVisibility(View.GONE);
            return;
        }
        // Old labels are removed before exactly one new label is inflated and added. Without this,
        // each rebind would stack up another label.
        labelLayout.removeAllViews();
        labelLayout.setVisibility(View.VISIBLE);
        View label = LayoutInflater.from(labelLayout.getContext()).inflate(R.layout.list_item_quick_inquiry_label, null, false);
        InquiryConstants.setInquiryLabeContent((TextView) label.findViewById(R.id.tv_label), item.getDiagType(), 2.0F, item.diagTypeName);
        labelLayout.addView(label);
    }


    /**
     * 显示最后一条消息
     */
    public void showLastMessage(BaseViewHolder holder, final InquireBean item) {

    }

    /**
     * 设置显示所有handle按钮显示
     *
     * @param holder
     * @param visible
     */
    protected void setVisibleAllBottomHandleButtons(BaseViewHolder holder, boolean visible) {
        // Covers the container and the same thirteen buttons registered in
        // initBottomHandleButtonsListener, so callers can reset the whole bar in one call.
        holder.setVisible(R.id.bottom_handle_view, visible);
        holder.setVisible(R.id.handle_btn, visible);
        holder.setVisible(R.id.inquire_detail_tv, visible);
        holder.setVisible(R.id.inquiry_history_tv, visible);
        holder.setVisible(R.id.reject_tv, visible);
        holder.setVisible(R.id.accept_tv, visible);
        holder.setVisible(R.id.finish_tv, visible);
        holder.setVisible(R.id.call_back_tv, visible);
        holder.setVisible(R.id.write_prescription_un_enable_tv, visible);
        holder.setVisible(R.id.write_prescription_tv, visible);
        holder.setVisible(R.id.prescription_detail_tv, visible);
        holder.setVisible(R.id.modify_prescription_tv,visible);
        holder.setVisible(R.id.modify_prescription_2_tv,visible);
        holder.setVisible(R.id.confirm_appointment_tv,visible);
    }

    /**
     * 显示底部HANDLE功能
     *
     * @param holder
     * @param item
     */
    private void showBottomHandleButtons(BaseViewHolder holder, final InquireBean item) {

        // Everything starts hidden. Each check below then enables the container plus one button,
        // and the checks are independent, so several buttons can appear together. For example, a
        // finished item that has a prescription shows both the history button and "已开处方".
        setVisibleAllBottomHandleButtons(holder, false);
        if (item.getDiagnoseStatus() == 1) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.handle_btn, true);
        }
        if (item.getDiagnoseStatus() == 3 ||item.getDiagnoseStatus() == 15 ) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.inquire_detail_tv, true);

        }
        if (InquireListRecyclerAdapter.isInquiryFinished(item)) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.inquiry_history_tv, true);
        }

        if(item.isHasRxBool()){
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.prescription_detail_tv, true);
            holder.setText(R.id.prescription_detail_tv, "已开处方");
        }
    }

    /**
     * 判断"写处方"入口
     * @param item
     * @return
     */
    protected boolean hasPermissionOfRx(InquireBean item) {
        // Only an rxAuth value of exactly 1 grants the write-prescription entry.
        return item.getRxAuth() == 1;
    }

    /**
     * Chooses between the rx_ and cs_ audit strings in showComStatusTip.
     */
    protected boolean isPrescriptionItem(InquireBean item) {
        return item.isHasRxBool();
    }

    public void setItems(ArrayList<InquireBean> items) {
        // handleOutTime runs before the items enter the adapter, so the overtime text already
        // exists when convert first binds them.
        handleOutTime(items);
        clearData();
        addData(items);
    }

    /**
     * Clears the data without notifying and then adds the items straight to mData. The caller is
     * responsible for notifying the adapter afterwards.
     */
    public void setItemsNotNotify(ArrayList<InquireBean> items) {
        handleOutTime(items);
        clearDataNotNotify();
        mData.addAll(items);
    }

    public void addItems(ArrayList<InquireBean> items) {
        // Appends to the existing data instead of replacing it, after the same timeout
        // preprocessing.
        handleOutTime(items);
        addData(items);
    }

    @Override
    public void onClick(View view) {

        // Taps that ToolUtil.isFastClick reports as too fast are ignored, so a double tap cannot
        // open two screens.
        if (ToolUtil.isFastClick()) {
            return;
        }

        int adapterPosition = (int) view.getTag();
        // The tag can be stale if the list shrank after binding. For example, a tag of 5 with only
        // 3 items returns here and does nothing.
        if (mData == null || mData.size() <= adapterPosition || adapterPosition < 0) {
            return;
        }
        InquireBean item = mData.get(adapterPosition);
        // message_layout falls through to the chat case. handle_btn and illnessDescription both
        // open the history detail and pass the position along. The other registered buttons reach
        // the default case and do nothing in this class.
        switch (view.getId()) {
            case R.id.handle_btn:
                Navigater.gotoPatientInquiryHistoryDetail(mContext, item, adapterPosition);
                break;
            case R.id.message_layout://聊天

            case R.id.inquiry_history_tv://问诊历史
            case R.id.inquire_detail_tv://问诊详情
                // 跳转到聊天界面
                ChattingActivity.gotoChattingActivity(mContext, item);
                break;
            case R.id.illnessDescription:
                Navigater.gotoPatientInquiryHistoryDetail(mContext, item, adapterPosition);

                break;
            default:
                break;
        }
    }

    /**
     * 处理超时时间，以及设置时间的页面
     *
     * @param items
     */
    protected void handleOutTime(ArrayList<InquireBean> items) {
        // A null list is skipped. timeOut is compared with 24*60*60*1000 = 86,400,000, so it is
        // treated as milliseconds. For example, a timeOut of 3,600,000 gives timeoutOver false and
        // lessThan24Hour true, while 0 sets both flags to true. leftTime copies the raw value, and
        // overTime holds the display string from CommonUtil.
        if (items != null) {
            for (InquireBean item : items) {
                item.setTimeoutOver(item.getTimeOut() <= 0);
                item.setLessThan24Hour(item.getTimeOut() < (24 * 60 * 60 * 1000));
                item.setLeftTime(item.getTimeOut());
                item.setOverTime(CommonUtil.getOverTimeString(mAdapterContext, item.getTimeOut()));
            }
        }
    }
}
