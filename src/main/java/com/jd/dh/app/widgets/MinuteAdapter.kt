/*
 * Drives the minute wheel, formatted with the "mm分" pattern; until initDate is set, rows get null
 * text.
 */
package com.jd.dh.app.widgets

import android.content.Context
import android.widget.TextView
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.utils.format
import com.jd.dh.base.utils.nextMinute
import java.util.Date

class MinuteAdapter(context: Context, rv: ScrollToCenterRecyclerView) : InfiniteAdapter(context, rv) {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val date = getItem(position)
        (holder.itemView as TextView).apply {
            text = date?.format("mm分")
        }
    }

    override fun getItem(position: Int): Date? {
        val initDate = initDate ?: return null
        // Each row is five minutes apart: centerPos + 3 calls nextMinute(15) and centerPos - 2
        // calls nextMinute(-10).
        return initDate.nextMinute((position - centerPos) * 5)
    }
}
