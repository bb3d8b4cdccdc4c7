/*
 * Base for the picker wheels. It reports Int.MAX_VALUE rows so a list can scroll nearly without
 * end, and inflates item_date_time_picker for every row. It makes a tapped row scroll to the
 * center of rv. Subclasses map a position to a Date through getItem, and must call
 * super.onBindViewHolder to keep the tap behavior.
 */
package com.jd.dh.app.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.yz.R
import java.util.Date

abstract class InfiniteAdapter(private val context: Context, private val rv: ScrollToCenterRecyclerView) : RecyclerView.Adapter<BaseViewHolder>() {
    var initDate: Date? = null
    // Position of the initial date, in the middle so the list scrolls both ways
    var centerPos = Int.MAX_VALUE / 2
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_date_time_picker, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The listener is set again on each bind with the newly bound position, so a recycled view
        // scrolls to the row it currently shows.
        holder.itemView.setOnClickListener {
            rv.smoothScrollToCenterPosition(position)
        }
    }

    abstract fun getItem(position: Int): Date?

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
