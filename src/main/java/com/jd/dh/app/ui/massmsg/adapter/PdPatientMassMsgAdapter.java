/*
 * Lists sent mass messages for PdMassMsgListActivity using a multi-type adapter that registers one
 * row type. PatientMassMsgItem.convert fills each row with a header holding the receiver count and
 * comma-joined names, one content view picked by msgType, and a success or failure status. The
 * bound entity is stored as a tag on the header and the button, and onClick reads it back from the
 * tapped view. The header opens a dialog listing receivers through PdMsgReceiverAdapter. The
 * button opens PdMassMsgActivity for result, which makes the list reload on RESULT_OK.
 */
package com.jd.dh.app.ui.massmsg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jd.dh.app.Bean.PdPatientMsgItemEntity;
import com.jd.dh.app.Bean.PdPatientMsgReceiverEntity;
import com.jd.dh.app.ui.massmsg.activity.PdMassMsgActivity;
import com.jd.dh.app.ui.massmsg.activity.PdMassMsgListActivity;
import com.jd.dh.app.widgets.GlideRoundTransform;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.dh.app.widgets.recyclerview.holder.RecyclerViewHolder;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ui.util.CustomDialog;

public class PdPatientMassMsgAdapter extends BaseMultiItemQuickAdapter<PdPatientMsgItemEntity, BaseViewHolder> {

    /**
     * The only row type; addItemType maps it to the item_patient_mass_msg layout and the
     * PatientMassMsgItem holder.
     */
    public static final int ITEM_TYPE_MSG = 1;

    public PdPatientMassMsgAdapter(RecyclerView recyclerView ,List data){
        super(recyclerView,data);
        addItemType(ITEM_TYPE_MSG,R.layout.item_patient_mass_msg, PatientMassMsgItem.class);
    }


    @Override
    protected int getViewType(PdPatientMsgItemEntity patientListEntity) {
        return patientListEntity.getItemType();
    }

    @Override
    protected String getItemKey(PdPatientMsgItemEntity patientListEntity) {
        return patientListEntity.getItemType() + "_";
    }

    /**
     * View fields are reassigned on every convert call, so they point at the most recently bound
     * row; onClick therefore takes its data from the tapped view's tag, not from these fields.
     */
    public static class PatientMassMsgItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, PdPatientMsgItemEntity>
            implements View.OnClickListener{
        private LinearLayout msgItemHeader;
        private TextView msgHeaderTitle;
        private TextView msgHeaderNames;
        private String receiversStr;
        private LinearLayout msgTemplate;
        private TextView msgText;
        private ImageView msgImage;
        private TextView msgBtn;
        private TextView msgStatus;
        private ImageView msgStatusTipImg;
        private Context mContext;


        public PatientMassMsgItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, PdPatientMsgItemEntity data, int position, boolean isScrolling) {
            mContext = holder.getContext();
            msgItemHeader = holder.getView(R.id.mass_msg_header_layout);
            // The tag carries this row's entity to onClick, because the holder fields are
            // overwritten by the next bind.
            msgItemHeader.setTag(data);
            msgItemHeader.setOnClickListener(this);
            msgHeaderTitle = holder.getView(R.id.mass_msg_header_title);
            msgHeaderNames = holder.getView(R.id.mass_msg_header_names);
            msgTemplate = holder.getView(R.id.mass_msg_content_template);
            msgText = holder.getView(R.id.mass_msg_content_text);
            msgImage = holder.getView(R.id.mass_msg_content_img);
            msgBtn = holder.getView(R.id.mass_msg_btn);
            msgBtn.setOnClickListener(this);
            msgStatus = holder.getView(R.id.mass_msg_status_tip);
            msgStatusTipImg = holder.getView(R.id.mass_msg_status_tip_img);
            //收件人角标
            StringBuilder builder = new StringBuilder();
            // The title shows receiverNumber, for example 3 gives "3个收信人:"; the names come from
            // the receiver list, which may yield fewer names if it holds nulls.
            builder.append(data.receiverNumber).append("个收信人:");
            msgHeaderTitle.setText(builder.toString());
            receiversStr = getReceiverNames(data.receiver);
            msgHeaderNames.setText(receiversStr);
            //发送的消息
            msgBtn.setTag(data);
            // Exactly one of the three content views stays visible. "image" loads data through
            // Glide, center-cropped and passed through GlideRoundTransform. "template2" shows the
            // template view without using data. Any other type, null included, shows data as text.
            if(TextUtils.equals(data.msgType, "image")) {
                msgImage.setVisibility(View.VISIBLE);
                msgText.setVisibility(View.GONE);
                msgTemplate.setVisibility(View.GONE);
                Glide.with(holder.getContext()).load(data.data).centerCrop().transform(new GlideRoundTransform(mContext,10)).into(msgImage);
            } else if(TextUtils.equals(data.msgType, "template2")) {
                msgTemplate.setVisibility(View.VISIBLE);
                msgText.setVisibility(View.GONE);
                msgImage.setVisibility(View.GONE);
            } else {
                msgText.setVisibility(View.VISIBLE);
                msgTemplate.setVisibility(View.GONE);
                msgImage.setVisibility(View.GONE);
                msgText.setText(data.data);
            }
            //消息状态提示
            if(data.sendStatus) {
                msgStatus.setText("发送成功");
                msgStatus.setTextColor(ContextCompat.getColor(mContext, R.color.mass_msg_success));
                msgStatusTipImg.setImageResource(R.drawable.ic_sendimage_message_success);
            } else {
                msgStatus.setText("发送失败");
                msgStatus.setTextColor(ContextCompat.getColor(mContext, R.color.mass_msg_refused));
                msgStatusTipImg.setImageResource(R.drawable.ic_sendimage_message_refused);
            }
        }

        /**
         * Null receivers are skipped. A separator goes between the names shown, so [A, B]
         * gives "A, B".
         */
        private String getReceiverNames(List<PdPatientMsgReceiverEntity> receiverList) {
            StringBuilder names = new StringBuilder();
            int length = receiverList.size();
            for (int i = 0; i < length; i++) {
                PdPatientMsgReceiverEntity receiver = receiverList.get(i);
                if(receiver != null) {
                    if(names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(receiver.receiverName);
                }
            }
            return names.toString();
        }

        /**
         * Walks the list like getReceiverNames, skipping nulls and keeping order, so [A, null, B]
         * gives only A's and B's ids, and the result can be shorter than receiverNumber.
         */
        private ArrayList<Integer> getReceiverIds(List<PdPatientMsgReceiverEntity> receiverList) {
            ArrayList<Integer> res = new ArrayList<>();
            int length = receiverList.size();
            for (int i = 0; i < length; i++) {
                PdPatientMsgReceiverEntity receiver = receiverList.get(i);
                if(receiver != null) {
                    res.add(receiver.receiverId);
                }
            }
            return res;
        }

        /**
         * The title uses num, the count passed in, rather than the list's size. The list shows
         * every entry of list as copied by setNewData, and the dialog's own button dismisses it.
         */
        private void showRecevierDlg(int num, List<PdPatientMsgReceiverEntity> list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mass_msg_receiver_dialog,null);
            final CustomDialog customDialog = new CustomDialog(mContext, view, R.style.MyDialog);
            RecyclerView receiverListView = (RecyclerView) view.findViewById(R.id.msg_receiver_list);
            receiverListView.setLayoutManager(new LinearLayoutManager(mContext));
            TextView dlgBtn = (TextView) view.findViewById(R.id.msg_receiver_btn);
            TextView dlgTitle = (TextView) view.findViewById(R.id.msg_receiver_title);
            dlgTitle.setText(num + "个收件人");
            PdMsgReceiverAdapter adapter = new PdMsgReceiverAdapter();
            receiverListView.setAdapter(adapter);
            adapter.setNewData(list);
            dlgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Both clickable views carry the entity as their tag, so the cast holds for either
            // branch.
            PdPatientMsgItemEntity data = (PdPatientMsgItemEntity) v.getTag();
            if (viewId == R.id.mass_msg_header_layout) {
                showRecevierDlg(data.receiverNumber, data.receiver);
            } else if(viewId == R.id.mass_msg_btn) {
                // The receiver ids go as an Integer ArrayList extra, and the other extras copy the
                // row's count, joined names, data and type. The cast of mContext below requires
                // the row to be hosted by PdMassMsgListActivity, whose onActivityResult reloads
                // the list on RESULT_OK.
                Intent intent = new Intent(mContext, PdMassMsgActivity.class);
                intent.putExtra("ReceiverCount", data.receiverNumber);
                intent.putExtra("ReceiverNames", getReceiverNames(data.receiver));
                intent.putExtra("MessageData", data.data);
                intent.putExtra("MessageType", data.msgType);
                intent.putIntegerArrayListExtra("ReceiverIds", getReceiverIds(data.receiver));
                ((PdMassMsgListActivity)mContext).startActivityForResult(intent,PdMassMsgListActivity.REQUEST_CODE);
            }
        }
    }
}
