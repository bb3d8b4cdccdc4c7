/*
 * Lists inquiry records, binding each InquireBean into a holder whose views Butter Knife fills.
 * convert passes the body to the holder's updateItemData and then decides which section header,
 * current or history, shows above the row. The holder sets the time, appointment time, disease
 * text, case text, order id and type. It also fills a four-column picture grid that is built on
 * first use and reused on later binds.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.data.InquiryConstants;
import com.jd.dh.app.ui.imgselector.widget.DividerGridItemDecoration;
import com.jd.dh.app.utils.DateUtil;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.statistics.Constants;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InquireRecordAdapter extends BaseQuickAdapter<InquireBean, InquireRecordAdapter.InquiryRecordViewHolder> {
    public InquireRecordAdapter(RecyclerView r, List<InquireBean> data) {
        super(r, data);
    }

    @Override
    protected void convert(InquiryRecordViewHolder helper, InquireBean item, int position, boolean isScrolling) {
        // At most one header is visible. For example, isCurrentInquiry=true with
        // shouldShowHeader=true shows only the current header, and shouldShowHeader=false hides
        // both.
        helper.updateItemData(item);
        helper.currentHeader.setVisibility(item.isCurrentInquiry && item.shouldShowHeader ? View.VISIBLE : View.GONE);
        helper.historyHeader.setVisibility(!item.isCurrentInquiry && item.shouldShowHeader ? View.VISIBLE : View.GONE);
    }

    @Override
    protected InquiryRecordViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatting_cure_record_item, parent, false);
        return new InquiryRecordViewHolder(itemView);
    }

    /**
     * The fields are package-private so the generated binding class in this package can assign
     * them.
     */
    final static class InquiryRecordViewHolder extends BaseViewHolder {
        @BindView(R.id.timeLimit)
        TextView timeLimitView;
        @BindView(R.id.illnessDescriptionLable)
        TextView diagnosisLabelView;
        @BindView(R.id.illnessDescription)
        TextView diagnosisView;
        @BindView(R.id.inquiryCaseView)
        View inquiryCaseView;
        @BindView(R.id.inquiryCaseDescription)
        TextView inquiryCaseDescView;
        @BindView(R.id.pic_layout)
        View picturesLayout;
        @BindView(R.id.picturesRecycler)
        RecyclerView picturesRecycler;
        @BindView(R.id.appointment_timeLimit)
        TextView appointmentTimeView;

        @BindView(R.id.inquireType)
        TextView inquiryTextView;
        @BindView(R.id.inquireId)
        TextView inquiryId;
        @BindView(R.id.record_item_current_header)
        View currentHeader;
        @BindView(R.id.record_item_history_header)
        View historyHeader;

        InquiryRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        void updateItemData(InquireBean inquireItem) {
            timeLimitView.setText(DateUtil.setConfirmTip(inquireItem.getOrderTime()));
            // Visibility is set on every bind because holders are recycled. The text below is set
            // only for phone service, so for other types the view keeps its old text but stays
            // hidden.
            appointmentTimeView.setVisibility(Constants.IS_PHONE_SERVICE(inquireItem.getDiagType()) ? View.VISIBLE : View.GONE);
            //设置疾病描述，图片
            showDiseaseDesc(inquireItem);
            initPictureRecycler(inquireItem);
            //电话问诊则展示预约时间
            if (Constants.IS_PHONE_SERVICE(inquireItem.getDiagType())) {
                appointmentTimeView.setText(Html.fromHtml(getContext().getString(R.string.appointment_time_template, DateUtil.setConfirmTip(inquireItem.getAppointmentTime()))));
            }

            //设置订单类型
            inquiryId.setText(getContext().getString(R.string.order_id_template, inquireItem.getOrderId()));
            // InquiryConstants is given the whole bean, not a single field, to build the type
            // label.
            String inquiryTypeString = InquiryConstants.getInquiryTypeString(getContext(), inquireItem);
            inquiryTextView.setText(getContext().getString(R.string.inquiry_type_template, inquiryTypeString));
        }

        // 显示疾病描述
        private void showDiseaseDesc(InquireBean inquireItem) {
            diagnosisView.setText(inquireItem.getDiseaseDesc());

            // businessType 1 relabels the text as a disease name and shows the case block with the
            // treatment message. Any other value switches to the description label and hides the
            // block. Both branches set the label and the visibility, so a recycled holder never
            // keeps the previous row's state.
            if (inquireItem.getBusinessType() == 1) {
                diagnosisLabelView.setText(R.string.app_disease_name);
                inquiryCaseView.setVisibility(View.VISIBLE);
                inquiryCaseDescView.setText(inquireItem.getTreatmentMessage());
            } else {
                diagnosisLabelView.setText(R.string.app_disease_describe);
                inquiryCaseView.setVisibility(View.GONE);
            }
        }

        // 显示图片
        private void initPictureRecycler(InquireBean inquireItem) {

            // Pictures arrive as one comma-separated string. "a,b" gives two entries, and split
            // drops trailing empty pieces, so "," gives none.
            String[] picture = TextUtils.isEmpty(inquireItem.getDiseasePics()) ? new String[]{} : inquireItem.getDiseasePics().split(",");
            ArrayList<String> picturesList = new ArrayList<>();
            Collections.addAll(picturesList, picture);

            //没图片则隐藏图片布局
            int pictureVisibility = TextUtils.isEmpty(inquireItem.getDiseasePics()) || picturesList.size() <= 0 ? View.GONE : View.VISIBLE;
            picturesLayout.setVisibility(pictureVisibility);

            //有图片则显示
            if (picturesLayout.getVisibility() == View.VISIBLE) {
                // The grid is set up once per holder. Later binds of a recycled holder only swap
                // the items, so the divider decoration is not added again each time.
                if (picturesRecycler.getAdapter() == null) {
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                    InquireDetailPictureRecyclerAdapter inquireDetailPictureRecyclerAdapter = new InquireDetailPictureRecyclerAdapter(getContext());
                    // Index 0 places the divider first among this RecyclerView's decorations.
                    picturesRecycler.addItemDecoration(new DividerGridItemDecoration(getContext()), 0);
                    picturesRecycler.setLayoutManager(layoutManager);
                    picturesRecycler.setHasFixedSize(true);
                    picturesRecycler.setAdapter(inquireDetailPictureRecyclerAdapter);
                    inquireDetailPictureRecyclerAdapter.setItems(picturesList);
                } else {
                    ((InquireDetailPictureRecyclerAdapter) picturesRecycler.getAdapter()).setItems(picturesList);
                }
            }
        }

    }

}
