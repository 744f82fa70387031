/*
 * Binds a DetailItem's date and its first one or two income entries into a row. The second slot is
 * hidden unless there are exactly two entries.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.DetailItem

class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: DetailItem) {
        // A null date clears the date text.
        itemView.findViewById<TextView>(R.id.tv_detail_date).text = item.date
        // Exactly two entries fill both slots. Any other count shows only the first entry, so a
        // third entry is never drawn.
        if (item.items.size == 2) {

            itemView.findViewById<LinearLayout>(R.id.ll_item2).visibility = View.VISIBLE

            val item1 = item.items[0]
            itemView.findViewById<TextView>(R.id.tv_item_name1).text = item1.name
            itemView.findViewById<TextView>(R.id.tv_item_price1).text = item1.income.toString()

            val item2 = item.items[1]
            itemView.findViewById<TextView>(R.id.tv_item_name2).text = item2.name
            itemView.findViewById<TextView>(R.id.tv_item_price2).text = item2.income.toString()
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_item2).visibility = View.GONE
            // items must hold at least one entry here, because an empty list throws
            // IndexOutOfBoundsException.
            val item1 = item.items[0]
            itemView.findViewById<TextView>(R.id.tv_item_name1).text = item1.name
            itemView.findViewById<TextView>(R.id.tv_item_price1).text = item1.income.toString()
        }
    }
}
