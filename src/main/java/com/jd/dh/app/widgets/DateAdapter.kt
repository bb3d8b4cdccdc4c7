/*
 * Fills each row of the date wheel with text built by format and weekStr from the Date that
 * getItem derives for that row; the base class binding runs first so tapping the row still scrolls
 * it to the center.
 */
package com.jd.dh.app.widgets

import android.content.Context
import android.widget.TextView
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.format
import com.jd.dh.base.utils.next
import com.jd.dh.base.utils.weekStr
import java.util.Date

class DateAdapter(context: Context, rv: ScrollToCenterRecyclerView) : InfiniteAdapter(context, rv) {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val date = getItem(position)
        (holder.itemView as TextView).apply {
            text = "${date?.format()}  ${date?.weekStr()}"
        }
    }

    override fun getItem(position: Int): Date? {
        val initDate = initDate ?: return null
        // Row centerPos passes 0 to next and so stands for initDate itself, while centerPos + 1
        // passes 1 and centerPos - 1 passes -1.
        return initDate.next(position - centerPos)
    }
}
