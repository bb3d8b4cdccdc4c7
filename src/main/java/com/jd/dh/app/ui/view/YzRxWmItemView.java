/*
 * Displays one prescription drug as a row and lets the doctor edit or remove it. onFinishInflate
 * caches the child views and registers this view as the click listener for the edit and delete
 * icons. bindData2View stores the drug in mRxDrug and fills each field. The click handlers later
 * read mRxDrug, so they act only once data is bound. Edit opens the usage screen, while delete
 * asks for confirmation, calls the repository and, on success, posts a ModifyRxEvent.
 */
package com.jd.dh.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxEvent;
import com.jd.dh.app.ui.rx.activity.YzMedicalUsageActivity;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import jd.cdyjy.inquire.ui.util.CustomDialog;

/**
 * 处方药品信息条目控件
 */
public class YzRxWmItemView extends LinearLayout implements View.OnClickListener {

    private TextView mWmNameView, mWmShelfView, mWmSpecView, mWmPriceView, mWmUsageView, mWmNumView, mWmDescView;

    private RelativeLayout mWmDescContainerView;

    /**
     * Drug bound by the last bindData2View call; null until then, which makes edit and delete do
     * nothing.
     */
    private YzRxDrugEntity mRxDrug;

    private Resources mRes;

    private ImageView mWmEditView, mWmDeleteView;

    private Context mContext;

    /**
     * Each row creates its own repository instance for delete requests.
     */
    YZOpenRxRepository mRepository = new YZOpenRxRepository();

    public YzRxWmItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRes = mContext.getResources();
    }

    /**
     * Runs after the XML children exist, so findViewById works here but not in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWmNameView = (TextView) findViewById(R.id.item_medical_name);
        mWmShelfView = (TextView) findViewById(R.id.item_medical_shelf);
        mWmSpecView = (TextView) findViewById(R.id.item_medical_spec);
        mWmPriceView = (TextView) findViewById(R.id.item_medical_price);
        mWmUsageView = (TextView) findViewById(R.id.item_medical_usage);
        mWmNumView = (TextView) findViewById(R.id.item_medical_num);
        mWmEditView = (ImageView) findViewById(R.id.item_medical_edit);
        mWmEditView.setOnClickListener(this);
        mWmDeleteView = (ImageView) findViewById(R.id.item_medical_delete);
        mWmDeleteView.setOnClickListener(this);
        mWmDescView = (TextView) findViewById(R.id.item_medical_desc);
        mWmDescContainerView = (RelativeLayout) findViewById(R.id.item_medical_desc_layout);
    }

    /**
     * 数据绑定
     *
     * @param drug    药品信息
     * @param canEdit true:可修改 false:不可修改
     */
    public void bindData2View(YzRxDrugEntity drug, boolean canEdit) {
        this.mRxDrug = drug;
        // Must run before showMedicalName, which may hide the edit icon again for off-shelf drugs;
        // reversing the order would re-show it.
        showEditDelete(canEdit);
        showMedicalName(drug.drugName, drug.sellStatus);
        showMedicalSpec(drug.specification);
        showMedicalPrice(drug.skuPrice, drug.drugItem);
        showMedicalUsage(drug.usageDosage);
        showMedicalNum(drug.drugAmount, drug.drugItem);
        showMedicalDesc(drug.remark);
    }

    private void showEditDelete(boolean canEdit) {
        mWmEditView.setVisibility(canEdit ? VISIBLE : GONE);
        mWmDeleteView.setVisibility(canEdit ? VISIBLE : GONE);
    }

    /**
     * 药品名称
     */
    private void showMedicalName(String medicalName, int sellStatus) {
        mWmNameView.setText(medicalName);
        // Only status 1 counts as on sale; any other value shows the off-shelf label and removes
        // editing while keeping delete.
        boolean isOnSale = sellStatus == 1;
        mWmShelfView.setVisibility(isOnSale ? GONE : VISIBLE);
        if (!isOnSale) {
            mWmEditView.setVisibility(GONE);
        }
    }

    /**
     * 药品单价
     */
    private void showMedicalPrice(String price, String unit) {
        // Builds the unit price text before formatting, e.g. price "12.5" and unit "盒" become
        // "12.5元/盒".
        price = price + "元/" + unit;
        mWmPriceView.setText(mRes.getString(R.string.wm_rx_price, price));
    }

    /**
     * 药品规格
     */
    private void showMedicalSpec(String spec) {
        mWmSpecView.setText(mRes.getString(R.string.wm_rx_spec, spec));
    }

    /**
     * 用法用量
     */
    private void showMedicalUsage(String usageDesc) {
        mWmUsageView.setText(usageDesc);
    }

    /**
     * 药品数量
     */
    private void showMedicalNum(int amount, String unit) {
        // Concatenates amount and unit, e.g. 2 and "盒" give "2盒".
        unit = amount + unit;
        mWmNumView.setText(mRes.getString(R.string.wm_rx_num, unit));
    }

    /**
     * 备注信息
     */
    private void showMedicalDesc(String desc) {
        // Empty or null remarks hide the whole remark container rather than showing a blank line.
        if (!TextUtils.isEmpty(desc)) {
            mWmDescContainerView.setVisibility(VISIBLE);
            mWmDescView.setText(desc);
        } else {
            mWmDescContainerView.setVisibility(GONE);
        }
    }

    /**
     * 跳转用法用量
     */
    private void goTotoUsageActivity() {
        // The usage screen receives the drug, prescription and diagnosis ids from the bound drug;
        // nothing is launched if no drug is bound.
        if (mRxDrug != null) {
            Intent intent = new Intent(mContext, YzMedicalUsageActivity.class);
            intent.putExtra("drugId", mRxDrug.drugId);
            intent.putExtra("rxId", mRxDrug.rxId);
            intent.putExtra("diagId", mRxDrug.diagId);
            mContext.startActivity(intent);
        }
    }

    private void deleteDrug() {
        if (mRxDrug == null) {
            return;
        }
        // Deletes by prescription id and detail id; the result arrives asynchronously through the
        // subscriber.
        mRepository.singleDrugDelete(mRxDrug.rxId, mRxDrug.rxDetailId).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onErrorCompleted() {
            }

            @Override
            public void onNext(Boolean success) {
                // The change event is posted only when the server reports success, carrying the
                // prescription id of the current drug.
                if (success && mRxDrug != null) {
                    EventBus.getDefault().post(new ModifyRxEvent(mRxDrug.rxId));
                }
            }
        });
    }

    /**
     * Builds a confirmation dialog from the shared duplicate-check layout and relabels its title
     * and buttons for deletion.
     */
    private void showDeleteDrugDig() {
        final View mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_medical_duplicate_check, null);
        final CustomDialog customDialog = new CustomDialog(mContext, mContentView, R.style.MyDialog);
        TextView title = (TextView) mContentView.findViewById(R.id.tv_group_title);
        title.setText("是否要删除该药品? ");
        final TextView send = (TextView) mContentView.findViewById(R.id.tv_submit);
        send.setText("删除");
        TextView cancel = (TextView) mContentView.findViewById(R.id.input_closed);
        cancel.setText("取消");
        send.setOnClickListener(new OnClickListener() {//对话框删除按钮点击事件
            @Override
            public void onClick(View v) {
                // The request is sent first and the dialog closes immediately, without waiting for
                // the server reply.
                deleteDrug();
                customDialog.dismiss();
            }
        });
        cancel.findViewById(R.id.input_closed).setOnClickListener(new OnClickListener() {//对话框取消按钮点击事件
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the edit and delete icons register this listener, so other ids fall through without
        // action.
        switch (v.getId()) {
            case R.id.item_medical_edit:
                goTotoUsageActivity();
                break;
            case R.id.item_medical_delete:
                showDeleteDrugDig();
                break;
        }
    }
}
