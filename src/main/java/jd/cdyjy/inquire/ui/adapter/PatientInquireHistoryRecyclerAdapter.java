/*
 * Binds a patient's inquiry history into RecyclerView rows. Row 0 carries the patient header, and
 * each row fills in symptoms, photo grids, offline diagnosis, order id, business type,
 * status-dependent bottom buttons and a collapsible detail block. Button taps come back through
 * onClick, which reads the row position from the view tag and forwards the tapped bean to the
 * host's InquireHandleInterface. addInquireList prepends a batch and clears every bean's refresh
 * flag to force full rebinds. refreshOvertime counts timeouts down in 30000 ms ticks and then
 * either asks the host to reload or rebinds row 0 on the UI thread.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.Bean.Patient;
import com.jd.dh.app.utils.DateUtil;
import com.jd.dh.app.utils.DpiUtils;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.ToolUtil;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.statistics.Constants;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;

/**
 * 患者问诊历史列表适配器
 */
public class PatientInquireHistoryRecyclerAdapter extends InquireBaseRecyclerAdapter2 {

    /**
     * Host callback for every row action. It stays null until setInquireHandleInterface is called,
     * and each use checks for null, so taps made before then are dropped.
     */
    private InquireHandleInterface inquireHandleInterface;
    /**
     * 症状描述是否展开空闲状态
     */
    private static final int IS_EXPANDED_STATE_UN_INIT = 0;
    /**
     * 症状描述是否展开展开状态
     */
    private static final int IS_EXPANDED_STATE_EXPAND = 1;
    /**
     * 症状描述是否展开收起状态
     */
    private static final int IS_EXPANDED_STATE_COLLAPSE = 2;
    /**
     * 症状描述字段是否展开状态
     */
    private int isExpanded = IS_EXPANDED_STATE_UN_INIT;


    /**
     * Every row inflates the same item layout; the base class receives the context, the host
     * RecyclerView and the bean list.
     */
    public PatientInquireHistoryRecyclerAdapter(Context mContext, RecyclerView mRecyclerView, List<InquireBean> mDatas) {
        super(mContext, R.layout.ddtl_item_patient_inquiry_history, mRecyclerView, mDatas);
    }

    /**
     * May be replaced at any time; later taps use whatever callback the field holds when they
     * fire.
     */
    public void setInquireHandleInterface(InquireHandleInterface inquireHandleInterface) {
        this.inquireHandleInterface = inquireHandleInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InquireBean item, final int position, boolean isScrolling) {
        // The full bind runs only once per item and holder, because the flag and holder tag are set
        // at the end. Later binds of the same item in the same holder refresh only the bottom
        // buttons, so changes to other fields show only if the flag is cleared again.
        View bindMarkView = helper.getView(R.id.ddtl_layout_inquire);
        // The tag comparison is by identity, so a recycled holder whose tag is a different bean
        // still gets a full bind. For example, bean A with its flag already true, bound into a
        // holder last used for bean B, takes the full branch and re-tags the holder to A.
        if (!item.isAgainRefresh() || bindMarkView.getTag(R.id.ddtl_layout_inquire) != item) {
            // 初始化监听
            initListener(helper, position, item);
            // 显示病患基本信息
            showPatientInfo(helper, item, position);
            // 显示预约时间
            showPhoneAppointmentTime(helper, item);
            // 显示主述、病情描述、既往病史等
            showDiseaseDesc(helper, item);
            // 显示就诊量表内容
            if (TextUtils.isEmpty(item.businessId))
                helper.setText(R.id.visitCheckTv, "未填写");
            else {
                // Text and click action share the same condition, because the listener set up in
                // initListener only opens the scale page when businessId is non-empty.
                helper.setText(R.id.visitCheckTv, "点击查看");
            }
            // 显示舌部照片
            showTonguePhoto(helper, item);
            // 显示本次是否就诊
            helper.setText(R.id.againVisitContent, item.offlineDiag ? "是" : "否");
            // 显示医院名称
            helper.setText(R.id.hosContent, !TextUtils.isEmpty(item.offlineDiagHospital) ? item.offlineDiagHospital : "无");
            //线下诊断结果
            helper.setText(R.id.resultContent, !TextUtils.isEmpty(item.offlineDiagResult) ? item.offlineDiagResult : "无");
            // 显示化验结果
            showHuayan(helper, item);
            // 显示问诊单号
            showInquiryOrderId(helper, item);
            // 显示业务类型（业务类型：新问诊，老病人开药，老病人改药）
            showBusinessType(helper, item);
            // 显示右下角操作按钮
            showBottomHandleButtons(helper, item, position);
            // 显示当前问诊标签
            showCurrentInquireLabel(helper, item, position);
            // 展开或折叠内容
            showOpenContent(helper, item.isOpen());
            // 只刷新一次
            item.setAgainRefresh(true);
            // The tag is keyed by the layout's own id, which is what the identity check at the top
            // of convert reads back.
            bindMarkView.setTag(R.id.ddtl_layout_inquire, item);
        } else {
            //只刷新右下角按钮
            showBottomHandleButtons(helper, item, position);
        }
    }

    /**
     * 显示基本信息
     */
    private void showPatientInfo(BaseViewHolder helper, InquireBean item, int position) {
        // patientBaseInfo decides from the position whether the header is shown; the row root is
        // then made visible regardless.
        patientBaseInfo(helper, position, item);
        helper.setVisible(R.id.ddtl_layout_inquire, true);
    }

    /**
     * 是否显示患者的上传数据
     */
    private boolean handlePatientDataTypeItem(BaseViewHolder helper, InquireBean item, int position) {
        // Only shows the row root; it returns false whatever the input.
        helper.setVisible(R.id.ddtl_layout_inquire, true);
        return false;
    }


    /**
     * 显示问诊单号
     */
    private void showInquiryOrderId(BaseViewHolder helper, InquireBean inquireBean) {
        // The diag id is the single format argument of the order id string template.
        helper.setText(R.id.orderContent, mContext.getString(R.string.order_id_template,
                inquireBean.getDiagId()));
    }

    /**
     * 显示当前问诊的标签
     */
    private void showCurrentInquireLabel(BaseViewHolder helper, InquireBean bean, int position) {
        // The history label appears only on the second row, and only when that bean is not the
        // current inquiry. Every other case hides it explicitly, because holders are reused
        // between rows.
        if (position == 1 && !bean.isCurrentInquiry) {
            helper.setVisible(R.id.history_inquiry_label_layout, true);
        } else {
            helper.setVisible(R.id.history_inquiry_label_layout, false);
        }

    }

    /**
     * 是否处于未完成问诊的状态
     */
    private boolean isUnfinishedInquire(InquireBean inquireBean) {
        // Only statuses 1, 3 and 15 count as unfinished; any other value, including 0, gives
        // false.
        return inquireBean.getDiagStatus() == 1
                || inquireBean.getDiagStatus() == 3
                || inquireBean.getDiagStatus() == 15;
    }

    /**
     * 是否是对应position的上一个位置的未完成问诊
     */
    private boolean isLastUnfinishInquire(int position) {
        // Row 0 has no earlier neighbour, so it always yields false.
        int lastPosition = position - 1;
        if (lastPosition >= 0) {
            InquireBean inquireBean = mData.get(lastPosition);
            return isUnfinishedInquire(inquireBean);
        }
        return false;
    }

    /**
     * 是否是对应position的下一个位置的未完成问诊
     */
    private boolean isNextUnfinishInquire(int position) {
        // The last row has no later neighbour, so it always yields false.
        int nextPosition = position + 1;
        if (nextPosition < mData.size()) {
            InquireBean inquireBean = mData.get(nextPosition);
            return isUnfinishedInquire(inquireBean);
        }
        return false;
    }

    /**
     * The section container is always shown. A null or empty list swaps the grid for the
     * placeholder text and returns before any adapter work is done.
     */
    private void showTonguePhoto(BaseViewHolder helper, InquireBean item) {
        helper.setVisible(R.id.tonguePhotoLl, true);
        if (item.tongueAndFacePicsList == null || item.tongueAndFacePicsList.isEmpty()) {
            helper.setVisible(R.id.tonguePhotoRecycler, false);
            helper.setVisible(R.id.tongueContent, true);
            return;
        }
        helper.setVisible(R.id.tonguePhotoRecycler, true);
        helper.setVisible(R.id.tongueContent, false);

        ArrayList<String> picsList = item.tongueAndFacePicsList;
        RecyclerView inquiryTongueRecyclerView = (RecyclerView) helper.getView(R.id.tonguePhotoRecycler);
        // The inner adapter is created once per holder's grid and kept, so a recycled holder only
        // receives the new list through setItems.
        if (inquiryTongueRecyclerView.getAdapter() == null) {
            // Four columns: for example, six pictures lay out as one row of 4 and a second row of
            // 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            InquirePatientDetailPictureRecyclerAdapter inquirePatientDetailPictureRecyclerAdapter = new InquirePatientDetailPictureRecyclerAdapter(mContext);
            inquiryTongueRecyclerView.setLayoutManager(gridLayoutManager);
            inquiryTongueRecyclerView.setHasFixedSize(true);
            inquiryTongueRecyclerView.setAdapter(inquirePatientDetailPictureRecyclerAdapter);
            inquirePatientDetailPictureRecyclerAdapter.setItems(picsList);
        } else {
            ((InquirePatientDetailPictureRecyclerAdapter) inquiryTongueRecyclerView.getAdapter()).setItems(picsList);
        }
    }

    /**
     * 化验结果
     */
    private void showHuayan(BaseViewHolder helper, InquireBean item) {
        // Same flow as the tongue photos, but for the offline diagnosis pictures and their own
        // grid and placeholder.
        helper.setVisible(R.id.huayanLl, true);
        if (item.offlineDiagPicList == null || item.offlineDiagPicList.isEmpty()) {
            helper.setVisible(R.id.huayanRecycler, false);
            helper.setVisible(R.id.huayanContent, true);
            return;
        }
        helper.setVisible(R.id.huayanRecycler, true);
        helper.setVisible(R.id.huayanContent, false);

        ArrayList<String> picsList = item.offlineDiagPicList;
        RecyclerView inquiryTongueRecyclerView = (RecyclerView) helper.getView(R.id.huayanRecycler);
        // As with the tongue grid, the adapter is made once per holder and reused on later binds.
        if (inquiryTongueRecyclerView.getAdapter() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            InquirePatientDetailPictureRecyclerAdapter inquirePatientDetailPictureRecyclerAdapter = new InquirePatientDetailPictureRecyclerAdapter(mContext);
            inquiryTongueRecyclerView.setLayoutManager(gridLayoutManager);
            inquiryTongueRecyclerView.setHasFixedSize(true);
            inquiryTongueRecyclerView.setAdapter(inquirePatientDetailPictureRecyclerAdapter);
            inquirePatientDetailPictureRecyclerAdapter.setItems(picsList);
        } else {
            ((InquirePatientDetailPictureRecyclerAdapter) inquiryTongueRecyclerView.getAdapter()).setItems(picsList);
        }
    }


    /**
     * 预约就诊提示内容
     */
    private void showPhoneAppointmentTime(BaseViewHolder helper, InquireBean item) {
        helper.setVisible(R.id.timeLimit, true);
        // The tip text is computed by DateUtil from the bean's order time.
        helper.setText(R.id.timeLimit, DateUtil.setConfirmTip(item.getOrderTime()));
    }

    /**
     * 初始化Item中所有的监听
     */
    private void initListener(final BaseViewHolder helper, final int position, final InquireBean item) {
        // 初始化底部操作按钮的监听
        initBottomHandleButtonsListener(helper, position);
        // 展开或折叠监听
        helper.getView(R.id.openIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is redrawn with the inverted value before the flag flips, so both end
                // on the same new state. The listener captures this bind's bean and holder, and it
                // is replaced on the next full bind of the holder.
                showOpenContent(helper, !item.isOpen());
                item.setOpen(!item.isOpen());
            }
        });
        helper.getView(R.id.openIv).setTag(position);
        // 就诊量表点击监听
        helper.getView(R.id.visitCheckTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped, and an empty businessId does nothing.
                if (!KeyBoardUtils.isFastDoubleClick()) {
                    if (!TextUtils.isEmpty(item.businessId)) {

                        // The scale page is an H5 page addressed by appending businessId as the
                        // ticketId query value.
                        String url = "https://clinic.example/doctor/diagScale/inquiryScale?ticketId=" + item.businessId;
                        //跳转到H5
                        Navigater.gotoYzWebActivity(mAdapterContext, url);
                    }
                }


            }
        });
    }

    /**
     * 展开内容，折叠内容
     *
     * @param isOpen 是否展开
     */
    private void showOpenContent(BaseViewHolder holder, boolean isOpen) {
        // Other bind steps make several of these sections visible, such as the photo and allergy
        // blocks. convert therefore calls this last so that the collapsed state can hide them
        // again.
        if (isOpen) {
            holder.getView(R.id.allergyLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.allergyLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.medicalHistoryLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.babyLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.visitCl).setVisibility(View.VISIBLE);
            holder.getView(R.id.tonguePhotoLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.againVisitLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.hosLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.resultLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.huayanLl).setVisibility(View.VISIBLE);
            holder.getView(R.id.orderLl).setVisibility(View.VISIBLE);

            ((ImageView) holder.getView(R.id.openIv)).setImageResource(R.drawable.follow_up);

            // The cast requires bottom_handle_view to sit in a LinearLayout; any other parent
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.bottom_handle_view).getLayoutParams();
            layoutParams.topMargin = DpiUtils.dpToPx(7);
            holder.getView(R.id.bottom_handle_view).setLayoutParams(layoutParams);

        } else {
            holder.getView(R.id.allergyLl).setVisibility(View.GONE);
            holder.getView(R.id.allergyLl).setVisibility(View.GONE);
            holder.getView(R.id.medicalHistoryLl).setVisibility(View.GONE);
            holder.getView(R.id.babyLl).setVisibility(View.GONE);
            holder.getView(R.id.visitCl).setVisibility(View.GONE);
            holder.getView(R.id.tonguePhotoLl).setVisibility(View.GONE);
            holder.getView(R.id.againVisitLl).setVisibility(View.GONE);
            holder.getView(R.id.hosLl).setVisibility(View.GONE);
            holder.getView(R.id.resultLl).setVisibility(View.GONE);
            holder.getView(R.id.huayanLl).setVisibility(View.GONE);
            holder.getView(R.id.orderLl).setVisibility(View.GONE);

            ((ImageView) holder.getView(R.id.openIv)).setImageResource(R.drawable.follow_down);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.bottom_handle_view).getLayoutParams();
            // When collapsed, the negative margin pulls the bottom action bar 45dp upward instead
            // of leaving the 7dp gap used when open.
            layoutParams.topMargin = DpiUtils.dpToPx(-45);
            holder.getView(R.id.bottom_handle_view).setLayoutParams(layoutParams);
        }
    }

    /**
     * Item的头部基本信息
     *
     * @param helper holder
     * @param item   item
     */
    private void patientBaseInfo(BaseViewHolder helper, int position, InquireBean item) {
        // Only the first row shows the patient header; every other row hides it so that reused
        // holders do not keep a stale header.
        if (position == 0) {
            helper.setVisible(R.id.patient_info_view, true);
            helper.setText(R.id.patientName, item.getPatientName());
            // Masking keeps the first three characters, so "12345678" becomes "123 **** ****". A
            // null, empty or three-character value is shown unchanged.
            helper.setText(R.id.patientPhone, TextUtils.isEmpty(item.patientPhone) || item.patientPhone.length() <= 3 ? item.patientPhone : item.patientPhone.substring(0, 3) + " **** ****");
            // Only 1 and 2 set the sex text and portrait. Any other value clears the sex text and
            // leaves the portrait as the holder last showed it.
            if (item.getPatientSex() == 1) {
                helper.setText(R.id.patientSex, R.string.ddtl_male);
                ((ImageView) helper.getView(R.id.portrait_iv)).setImageResource(R.drawable.ic_cartoon_male_portrait);
            } else if (item.getPatientSex() == 2) {
                helper.setText(R.id.patientSex, R.string.ddtl_female);
                ((ImageView) helper.getView(R.id.portrait_iv)).setImageResource(R.drawable.ic_cartoon_female_portrait);
            } else {
                // When the sex value is cleared here, the portrait image is left untouched.
                helper.setText(R.id.patientSex, "");
            }
            helper.setText(R.id.patientAge, item.getAgeStr());
            // Height and weight get their units appended with no formatting or empty check.
            helper.setText(R.id.height, item.patientHeight + "cm");
            helper.setText(R.id.weight, item.patientWeight + "kg");
        } else {
            helper.setVisible(R.id.patient_info_view, false);
        }

    }

    /**
     * 获取病患健康信息
     */
    private String getPatientHealthInfoByArray(Patient item) {
        // Returns null, not an empty string, when the patient, the array or its length is missing.
        // Each entry is followed by a newline, the last included: ["a","b"] gives "a\nb\n".
        String illDescription = null;

        if (item != null && item.information != null && item.information.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            String[] infos = item.information;
            for (String info : infos) {
                stringBuilder.append(info).append("\n");
            }
            illDescription = stringBuilder.toString();
        }
        return illDescription;
    }


    /**
     * 获取病患健康信息
     */
    @Deprecated
    private String getPatientHealthInfo(Patient item) {
        // Builds six labelled lines, and only the weight line has no trailing newline.
        // StringBuilder writes "null" for null fields, and a null patient throws
        // NullPointerException.
        StringBuilder sb = new StringBuilder();
        sb.append("过敏史：").append(item.drugAllergy).append("\n");
        sb.append("家族史：").append(item.familyIllHistory).append("\n");
        sb.append("过往病史：").append(item.ownIllHistory).append("\n");
        sb.append("个人习惯：").append(item.habit).append("\n");
        sb.append("身高：").append(item.height).append("cm\n");
        sb.append("体重：").append(item.weight).append("kg");
        return sb.toString();
    }

    /**
     * 显示患者症状信息
     */
    private void showDiseaseDesc(BaseViewHolder helper, InquireBean item) {
        // TextUtils.isEmpty treats null as empty, so each field falls back to "无" for both null
        // and "".
        helper.setVisible(R.id.diseaseNameLl, true);
        helper.setText(R.id.diseaseNameContent, TextUtils.isEmpty(item.diseaseName) ? "无" : item.diseaseName);

        helper.setVisible(R.id.diseaseDesLl, true);
        helper.setText(R.id.diseaseDesContent, TextUtils.isEmpty(item.getDiseaseDesc()) ? "无" : item.getDiseaseDesc());

        helper.setVisible(R.id.takeDrugLl, true);
        helper.setText(R.id.takeDrugContent, TextUtils.isEmpty(item.takeDrug) ? "无" : item.takeDrug);

        helper.setVisible(R.id.allergyLl, true);
        helper.setText(R.id.allergyContent, TextUtils.isEmpty(item.drugAllergy) ? "无" : item.drugAllergy);

        helper.setVisible(R.id.medicalHistoryLl, true);
        // The medical history row is filled from familyIllHistory.
        helper.setText(R.id.medicalHistoryContent, TextUtils.isEmpty(item.familyIllHistory) ? "无" : item.familyIllHistory);

        helper.setVisible(R.id.babyLl, true);
        helper.setText(R.id.babyContent, TextUtils.isEmpty(item.marriedHistory) ? "无" : item.marriedHistory);
    }


    /**
     * 显示新问诊（新问诊，老病人开药，老病人改药）
     *
     * @param helper
     * @param item   条目
     */
    private void showBusinessType(BaseViewHolder helper, InquireBean item) {
        // Delegates to the base class overload with the new-inquiry type template.
        showBusinessType(helper, item, R.string.inquiry_type_new_template);
    }

    /**
     * 设置可见性
     */
    @Override
    protected void setVisibleAllBottomHandleButtons(BaseViewHolder helper, boolean visible) {
        // Adds the detail button and the time limit tip to the base class's hide/show set.
        // showBottomHandleButtons therefore starts with these two hidden as well.
        super.setVisibleAllBottomHandleButtons(helper, visible);
        helper.setVisible(R.id.inquire_detail_tv, visible);
        helper.setVisible(R.id.timeLimitTip, visible);
    }


    /**
     * 显示右下角操作按钮
     *
     * @param helper   holder
     * @param item     item
     * @param position 位置
     */
    private void showBottomHandleButtons(BaseViewHolder helper, InquireBean item, int position) {
        // Resets every button before showing the ones the status allows, which matters because
        // holders are reused. For example, status 1 with a phone service type shows reject plus
        // confirm appointment, while status 2 shows no buttons at all.
        setVisibleAllBottomHandleButtons(helper, false);
        helper.setVisible(R.id.bottom_handle_view, true);
        if (item.getDiagnoseStatus() == 1) {
            // 待接待：接受、拒绝
            helper.setVisible(R.id.reject_tv, true);
            if (Constants.IS_PHONE_SERVICE(item.getDiagType())) {
                helper.setVisible(R.id.confirm_appointment_tv, true);
            } else if (Constants.IS_COMMON_SERVICE(item.getDiagType())) {
                helper.setVisible(R.id.accept_tv, true);
            } else if (Constants.IS_VIDEO_SERVICE(item.getDiagType())) {
                helper.setVisible(R.id.accept_tv, true);
            }
        } else if (item.getDiagnoseStatus() != 2) {
            // Status 15 shows buttons only for phone or video types; any other type leaves the bar
            // empty apart from the timer tip.
            if (item.getDiagnoseStatus() == 15) {
                if (Constants.IS_PHONE_SERVICE(item.getDiagType())) {
                    helper.setVisible(R.id.call_back_tv, true);
                    helper.setVisible(R.id.inquire_detail_tv, true);
                } else if (Constants.IS_VIDEO_SERVICE(item.getDiagType())) {
                    helper.setVisible(R.id.handle_btn_video, true);
                    // Only the video button is wired here, on every bind. The other buttons get
                    // listeners once per full bind, through initBottomHandleButtonsListener in
                    // initListener.
                    setOnclickListener(helper, position, R.id.handle_btn_video);
                    helper.setVisible(R.id.inquire_detail_tv, true);
                    // In the video case the detail button is restyled as a blank button with
                    // theme-coloured text.
                    helper.setBackgroundRes(R.id.inquire_detail_tv, R.drawable.shape_inquire_blank_button_bg);
                    ((TextView) helper.getView(R.id.inquire_detail_tv)).setTextColor(mAdapterContext.getResources().getColor(R.color.yzy_theme_color));
                }
            } else if (item.getDiagnoseStatus() == 3) {
                // 问诊中：问诊详情 & 结束问诊
                helper.setVisible(R.id.inquire_detail_tv, true);
                helper.setVisible(R.id.finish_tv, true);
            } else if (item.getDiagnoseStatus() == 4 || item.getDiagnoseStatus() == 5) {
                // 已结束：问诊记录、处方详情
                helper.setVisible(R.id.inquiry_history_tv, true);
                // The prescription button is added only for finished inquiries that have a
                // prescription.
                if (item.isHasRxBool()) {
                    helper.setVisible(R.id.prescription_detail_tv, true);
                }
            }
        }

        // Needs both a positive timeout and non-empty overTime text. refreshOvertime fills that
        // text, and this method also runs on refresh-only binds, so the tip stays current.
        if (item.getTimeout() > 0 && !TextUtils.isEmpty(item.getOverTime())) {
            helper.setVisible(R.id.timeLimitTip, true);
            helper.setText(R.id.timeLimitTip, mContext.getString(R.string.time_limit_template, item.getOverTime()));
        }
    }


    @Override
    public void onClick(View handleView) {
        // Fast repeated taps are ignored before the tag is read.
        if (ToolUtil.isFastClick()) {
            return;
        }
        // The tag must be an Integer; a view with no tag throws NullPointerException when it is
        // unboxed.
        int position = (int) handleView.getTag();

        // The bounds check guards against stale positions after the list has changed since the
        // bind.
        if (mData != null && mData.size() > position && position >= 0) {
            InquireBean item = mData.get(position);
            switch (handleView.getId()) {
                case R.id.handle_btn_video:
                    Navigater.gotoVideo(mAdapterContext, item);
                    break;
                case R.id.inquire_detail_tv:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.startChat(position, item);
                    }
                    break;
                case R.id.finish_tv:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.finishInquire(position, item);
                    }
                    break;
                case R.id.prescription_detail_tv:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.viewPrescription(position, item);
                    }
                    break;
                case R.id.accept_tv:
                // Accept and confirm appointment both lead to the same host action.
                case R.id.confirm_appointment_tv:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.acceptInquire(position, item);
                    }
                    break;
                case R.id.reject_tv:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.rejectInquire(position, item);
                    }
                    break;
                case R.id.call_back_tv:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.callBackDialog(position, item);
                    }
                    break;
                case R.id.inquiry_history_tv:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.chatHistory(position, item);
                    }
                    break;
                // The illness description view leads to the host's inquiry-history action.
                case R.id.illnessDescription:
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.inquireHistory(position, item);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 切换症状描述的展开/收起状态
     */
    private void toggleEllipsisTextShow(int adapterPosition) {
        // Only flips between expanded and collapsed and rebinds that one row. From the
        // uninitialised state nothing happens.
        if (isExpanded == IS_EXPANDED_STATE_EXPAND) {
            isExpanded = IS_EXPANDED_STATE_COLLAPSE;
            notifyItemChanged(adapterPosition);

        } else if (isExpanded == IS_EXPANDED_STATE_COLLAPSE) {
            isExpanded = IS_EXPANDED_STATE_EXPAND;
            notifyItemChanged(adapterPosition);
        }
    }


    /**
     * 添加新问诊列表
     */
    public void addInquireList(List<InquireBean> inquireList) {
        // A null or empty batch is ignored, so no state is reset.
        if (inquireList != null && !inquireList.isEmpty()) {
            // A new batch resets the expansion state to uninitialised.
            isExpanded = IS_EXPANDED_STATE_UN_INIT;
            // The cast requires an ArrayList; any other List type throws ClassCastException.
            // Timeout handling is applied before the batch is inserted.
            handleOutTime((ArrayList<InquireBean>) inquireList);
            // The batch goes to the front, so its first bean becomes row 0 and takes the patient
            // header.
            mData.addAll(0, inquireList);
            // Every bean's flag is cleared, old ones included, because positions shift and the
            // header and history label depend on position.
            for (InquireBean bean : mData) {
                bean.setAgainRefresh(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新列表中的超时显示
     */
    public void refreshOvertime() {
        // Each call is one 30000 ms tick, and the first tick seeds the remaining time from the
        // timeout. For example, a timeout of 90000 gives 60000, then 30000, then 0, at which point
        // the bean is marked as timed out.
        boolean isOverTimeStart = false;
        for (InquireBean inquireBean : mData) {
            if (inquireBean.isTimeoutOver()) {
                // Beans already marked as timed out are skipped, so their time is never changed
                // again.
                continue;
            }
            long sessionSecondDefaultTime = 30000;
            if (inquireBean.getLeftTime() > 0) {
                inquireBean.setLeftTime(inquireBean.getLeftTime() - sessionSecondDefaultTime);
            } else {
                inquireBean.setLeftTime(inquireBean.getTimeout() - sessionSecondDefaultTime);
            }

            long leftTime = inquireBean.getLeftTime();
            if (leftTime <= 0) {
                inquireBean.setTimeoutOver(true);
                isOverTimeStart = true;
                // The loop stops at the first bean that expires, so beans after it are not
                // decremented on this tick.
                break;
            }
            long oneDay = 86400000;
            // 86400000 ms is 24 hours, so for example 3600000 ms left sets the flag to true.
            inquireBean.setLessThan24Hour(leftTime < oneDay);
            inquireBean.setOverTime(DateUtil.leftTimeAutoShow(mAdapterContext, leftTime));
        }
        // Both branches post through runOnUiThread, so mAdapterContext must be an Activity. On
        // expiry, a broadcast is sent and the host is asked to reload.
        if (isOverTimeStart) {
            BCLocaLightweight.notifyHistoryInquireOvertime(mAdapterContext);
            ((Activity) mAdapterContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (inquireHandleInterface != null) {
                        inquireHandleInterface.initRefresh();//刷新数据
                    }
                }
            });
        } else {
            ((Activity) mAdapterContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only row 0 is rebound here. Other rows pick up their new overTime text when
                    // they are next bound, through the button-refresh branch of convert.
                    notifyItemChanged(0);//只刷新首项
                }
            });
        }
    }


    /**
     * Host-side actions. onClick calls most of these with the tapped row's position and bean, and
     * refreshOvertime calls initRefresh.
     */
    public interface InquireHandleInterface {

        /**
         * Called from the detail button, for in-progress and status 15 rows.
         */
        void startChat(int position, InquireBean inquireBean);

        void finishInquire(int position, InquireBean inquireBean);

        void viewPrescription(int position, InquireBean inquireBean);

        void modifyPrescription(int position, InquireBean inquireBean);

        void writePrescription(int position, InquireBean inquireBean);

        /**
         * Shared by the accept and confirm appointment buttons.
         */
        void acceptInquire(int position, InquireBean inquireBean);

        void rejectInquire(int position, InquireBean inquireBean);

        void callBackDialog(int position, InquireBean inquireBean);

        void chatHistory(int position, InquireBean inquireBean);

        /**
         * Takes no arguments; it is invoked on the UI thread once a timeout expires.
         */
        void initRefresh();

        void inquireHistory(int position, InquireBean item);
    }

}
