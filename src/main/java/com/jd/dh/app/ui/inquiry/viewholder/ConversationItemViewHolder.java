/*
 * Holds one conversation list row: it inflates item_conversation without attaching it to the
 * parent and exposes the name, sex, age, description and date text views as public fields for the
 * adapter to fill.
 */
package com.jd.dh.app.ui.inquiry.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

public class ConversationItemViewHolder extends BaseViewHolder {

    public TextView name;

    public TextView sex;

    public TextView age;

    public TextView des;

    public TextView date;

    public ConversationItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        name = getView(R.id.item_conversation_name);
        sex = getView(R.id.item_conversation_sex);
        age = getView(R.id.item_conversation_age);
        des = getView(R.id.item_conversation_des);
        date = getView(R.id.item_conversation_date);
        setListener();
    }

    /**
     * The constructor calls this after all fields are set; it registers no listeners.
     */
    private void setListener() {
    }
}
