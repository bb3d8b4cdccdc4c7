/*
 * Drives the hour wheel. Row p shows initDate moved by p - centerPos through nextHour, formatted
 * with the "HH时" pattern, so centerPos + 2 gives two steps after the start and centerPos - 1 one
 * step before. Until initDate is set, getItem returns null and the row gets null text.
 */
package com.jd.dh.app.widgets

import android.content.Context
import android.widget.TextView
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.format
import com.jd.dh.base.utils.nextHour
import java.util.Date

class HourAdapter(context: Context, rv: ScrollToCenterRecyclerView) : InfiniteAdapter(context, rv) {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val date = getItem(position)
        (holder.itemView as TextView).apply {
            text = date?.format("HH时")
        }
    }

    override fun getItem(position: Int): Date? {
        val initDate = initDate ?: return null
        return initDate.nextHour(position - centerPos)
    }
}
