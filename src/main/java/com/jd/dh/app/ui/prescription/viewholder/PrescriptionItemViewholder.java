/*
 * Inflates the prescription list row layout and looks up each child view once, so a list adapter
 * can fill in the patient line, state, inquiry result, prescription detail, date and the detail
 * button without repeated lookups.
 */
package com.jd.dh.app.ui.prescription.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

public class PrescriptionItemViewholder extends BaseViewHolder {

    public TextView name;
    public TextView state;
    public TextView inquiryResult;
    public TextView rxDetail;
    public TextView date;
    public View stateBg;
    public Button gotoDetail;

    public PrescriptionItemViewholder(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row layout params sized for that
        // parent, but leaves attaching the row to the list itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prescription, parent, false));
        name = (TextView) getView(R.id.prescription_item_name_sex_age);
        state = (TextView) getView(R.id.prescription_item_state);
        inquiryResult = (TextView) getView(R.id.prescription_item_inquiry_result);
        rxDetail = (TextView) getView(R.id.prescription_item_rx_detail);
        date = (TextView) getView(R.id.prescription_item_date);
        stateBg = getView(R.id.prescription_item_state_bg);
        gotoDetail = (Button) getView(R.id.prescription_item_goto);
    }
}
