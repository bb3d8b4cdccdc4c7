/*
 * Shows one drug row of a prescription being edited, and switches from the blank row to the filled
 * one on the first updateView call. The constructor inflates view_rp_item into this layout and
 * binds the views, so every bound field is set before any other method runs. updateView keeps the
 * drug for getRpEntity and fills the texts, using isComplete to choose between the usage summary
 * and the not-complete hint. The four listener setters only pass clicks on the content, edit,
 * delete and blank areas to the caller.
 */
package com.jd.dh.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.yz.R;

/**
 * One drug (RP) of a prescription being edited: its name, specification, amount and usage, with
 * edit and delete buttons. Until {@link #updateView(RpEntity)} is called it shows the blank
 * "add a drug" row instead.
 */
public class RpItemCustomRelativeLayout extends RelativeLayout {
    @BindView(R.id.rp_item_name)
    TextView name;
    @BindView(R.id.rp_item_type)
    TextView type;
    @BindView(R.id.rp_item_tips)
    TextView tips;
    @BindView(R.id.rp_item_num)
    TextView num;
    @BindView(R.id.rp_label_warn)
    TextView warn;
    @BindView(R.id.rp_item_edit_btn)
    ImageView editBtn;
    @BindView(R.id.rp_item_del_btn)
    ImageView delBtn;
    @BindView(R.id.rp_item_content)
    View content;
    @BindView(R.id.rp_item_empty)
    View empty;

    /**
     * Null until updateView is first called.
     */
    private RpEntity rpEntity;

    public RpItemCustomRelativeLayout(Context context) {
        this(context, null);
    }

    public RpItemCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rp_item, this);
        ButterKnife.bind(this);
        content.setVisibility(GONE);
        empty.setVisibility(VISIBLE);
    }

    /**
     * Whether the drug has everything a prescription needs: amount, dose, days, path, usage and
     * frequency (the fields RpDetailActivity asks for).
     */
    public static boolean isComplete(RpEntity rp) {
        // A null drug counts as incomplete, and so does a zero or negative amount or day count, or
        // any null or empty text field.
        return rp != null && rp.drugAmount > 0 && !TextUtils.isEmpty(rp.perDosage) && rp.days > 0
                && !TextUtils.isEmpty(rp.path) && !TextUtils.isEmpty(rp.usage) && !TextUtils.isEmpty(rp.frequency);
    }

    /**
     * rp must not be null, since its fields are read directly; a later call with another drug
     * replaces the shown one.
     */
    public void updateView(RpEntity rp) {
        rpEntity = rp;
        content.setVisibility(VISIBLE);
        empty.setVisibility(GONE);
        name.setText(rp.drugName);
        type.setText(rp.specification);
        // A null package unit is passed as an empty string so the formatted text never shows
        // "null".
        num.setText(getContext().getString(R.string.rp_item_num, rp.drugAmount, rp.packageUnit == null ? "" : rp.packageUnit));
        warn.setVisibility(rp.rxOpinion ? VISIBLE : GONE);
        // Example: a drug with amount 2 but an empty frequency gets the not-complete hint in the
        // stress colour instead of the usage line.
        if (isComplete(rp)) {
            // A null use unit likewise becomes an empty string in the usage text.
            tips.setText(getContext().getString(R.string.rp_item_usage, rp.path, rp.usage, rp.frequency,
                    rp.perDosage, rp.useUnit == null ? "" : rp.useUnit, rp.days));
            tips.setTextColor(getResources().getColor(R.color.text_secondary));
        } else {
            tips.setText(R.string.rp_item_not_complete);
            tips.setTextColor(getResources().getColor(R.color.app_color_stress_text));
        }
    }

    public RpEntity getRpEntity() {
        return rpEntity;
    }

    public void setContentClickListener(OnClickListener listener) {
        content.setOnClickListener(listener);
    }

    public void setEditItemListener(OnClickListener listener) {
        editBtn.setOnClickListener(listener);
    }

    public void setDeleteItemListener(OnClickListener listener) {
        delBtn.setOnClickListener(listener);
    }

    public void setEmptyClickListener(OnClickListener listener) {
        empty.setOnClickListener(listener);
    }
}
