/*
 * Shows the patient management list from JDPatientManagerAdapterBean rows, which already hold
 * display-ready strings. Because of that, convert copies each field into its view without
 * formatting. A tap on a whole row reports the bound position to clickListener.
 */
package com.jd.dh.app.ui.patient.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.invisible
import com.jd.dh.base.utils.visible
import com.jd.yz.R

/**
 * 患者管理
 *
 * @param recycler RecyclerView
 * @property clickListener
 */
class JDPatientManagerAdapter(recycler: RecyclerView, val clickListener: (position: Int) -> Unit) :
        BaseQuickAdapter<JDPatientManagerAdapterBean, BaseViewHolder>(recycler, R.layout.adapter_patient_manager, ArrayList<JDPatientManagerAdapterBean>()) {

    override fun convert(helper: BaseViewHolder?, item: JDPatientManagerAdapterBean?, position: Int, isScrolling: Boolean) {
        helper?.apply {
            convertView.setOnClickListener {
                clickListener.invoke(position)
            }

            //患者姓名
            setText(R.id.patient_manager_adapter_name, item?.patientName)

            //患者年龄
            setText(R.id.patient_manager_adapter_age, item?.patientAge)

            //患者性别
            setText(R.id.patient_manager_adapter_gender, item?.patientGander)

            //患者消息内容
            setText(R.id.patient_manager_adapter_msg, item?.imContent)

            //患者消息时间
            setText(R.id.patient_manager_adapter_time, item?.imTime)

            //问诊类型
            setText(R.id.patient_manager_adapter_type, item?.consultTypeName)
            // The consult type label is hidden when the name is null or empty; a null item also
            // counts as empty here, because the safe call yields null.
            setVisible(R.id.patient_manager_adapter_type, !item?.consultTypeName.isNullOrEmpty())

            val msgUnReadTv = getView<TextView>(R.id.patient_manager_adapter_msg_un_read)
            // The unread count is a string; an empty or null value hides the badge with
            // invisible() rather than gone(), unlike the tag views in the other adapters.
            if(TextUtils.isEmpty(item?.unRead)){
                msgUnReadTv.invisible()
            }else{
                msgUnReadTv.visible()
                msgUnReadTv.text = item?.unRead
            }
        }
    }
}
