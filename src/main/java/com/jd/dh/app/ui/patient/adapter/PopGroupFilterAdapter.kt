/*
 * Renders each group entry as a row with its label name. Selected entries get a different text
 * color and a visible right-hand icon, and unselected ones hide the icon. The adapter starts with
 * an empty backing list. Taps reach the owner only as a row position through clickListener, so the
 * owner must map that index back to its own data.
 */
package com.jd.dh.app.ui.patient.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.visible
import com.jd.yz.R

class PopGroupFilterAdapter(recycler: RecyclerView, val clickListener: (Int) -> Unit)
    : BaseQuickAdapter<PatientGroupEntity.GroupInfo, BaseViewHolder>(
    recycler,
    R.layout.adapter_pop_group_filter,
    arrayListOf()
) {
    override fun convert(
        helper: BaseViewHolder?,
        item: PatientGroupEntity.GroupInfo?,
        position: Int,
        isScrolling: Boolean
    ) {
        helper?.let {
            // The lambda captures the position given to this bind, so a click reports the index
            // the row had when it was last bound.
            it.convertView.setOnClickListener { clickListener.invoke(position) }
            it.setText(R.id.adapter_pop_group_filter_name, item?.labelName)
            val ivRight = it.getView<ImageView>(R.id.adapter_pop_group_filter_right)
            item?.let {
                if (item.isSelected) {
                    helper.context?.resources?.run {
                        helper.setTextColor(R.id.adapter_pop_group_filter_name,
                            getColor(R.color.color_B6704F)
                        )
                    }
                    ivRight.visible()
                } else {
                    ivRight.gone()
                    helper.context?.resources?.run {
                        helper.setTextColor(R.id.adapter_pop_group_filter_name,
                            getColor(R.color.black)
                        )
                    }
                }

            }

        }
    }
}
