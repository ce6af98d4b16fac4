/*
 * Shows today-in-history items in a RecyclerView, one TextView row per item, with the list
 * replaced whole through setList.
 */
package com.rs.scan.xitong.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rs.scan.xitong.R
import com.rs.scan.xitong.bean.TodayHistoryBean

class HXTodayHistoryAdapter : RecyclerView.Adapter<HXTodayHistoryAdapter.Holder>() {

    private var items: List<TodayHistoryBean.Item> = emptyList()

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    fun setList(list: List<TodayHistoryBean.Item>?) {
        // A null list is shown as an empty one, so getItemCount gives 0.
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * The row layout's root must be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_today_history, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null date or title prints as "null", for example "null Some title".
        holder.title.text = "${items[position].date} ${items[position].title}"
    }

    override fun getItemCount() = items.size
}
