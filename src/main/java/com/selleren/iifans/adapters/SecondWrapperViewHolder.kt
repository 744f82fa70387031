/*
 * Renders one SecondWrapper summary row: title, income, expense, subscription count, and a nested
 * horizontal list of DetailCell items. When selectDay is true and subscribe is 0, the expense
 * value, its label and the subscription count are all hidden; otherwise they are shown. A row
 * whose nested list has entries can be tapped to flip the collapse arrow and toggle the nested
 * list between visible and gone.
 */
package com.selleren.iifans.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.domain.DetailCell
import com.selleren.iifans.domain.SecondWrapper
import android.view.View

class SecondWrapperViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    fun bind(item: SecondWrapper) {

        itemView.findViewById<TextView>(R.id.detail_row_title).apply {
            this.text = item.title
        }

        itemView.findViewById<TextView>(R.id.total_income_result).apply {
            this.text = item.income.toString()
        }

        itemView.findViewById<TextView>(R.id.total_expense_result).apply {
            // Same condition as the subscription count below, so the expense pair and the count
            // hide together; for example selectDay true with subscribe 0 hides all three, while
            // subscribe 3 shows them.
            if (item.selectDay && item.subscribe == 0) {
                this.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.total_expense).visibility = View.GONE
            } else {
                this.text = item.expense.toString()
                this.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.total_expense).visibility = View.VISIBLE
            }
        }

        itemView.findViewById<TextView>(R.id.total_subscribe).apply {
            if (item.selectDay && item.subscribe == 0) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                // With subscribe 3, the %d placeholder yields the label followed by 3.
                this.text = String.format("訂閱: %d", item.subscribe)
            }
        }


        itemView.findViewById<RecyclerView>(R.id.detail_row_child).apply {
            this.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // A fresh adapter is built on every bind, registered with DetailCell only, and fed
            // item.list.
            this.adapter = FoundationAdapter(arrayOf(DetailCell)).also { fa ->
                fa.submitList(item.list)
            }
        }

        itemView.findViewById<ImageView>(R.id.detail_row_collapse).let {

            // With an empty list the arrow is hidden and no row click listener is set here.
            if (item.list.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                itemView.setOnClickListener { _ ->
                    it.rotation += 180
                    itemView.findViewById<RecyclerView>(R.id.detail_row_child).apply {
                        this.visibility = if (this.visibility == View.GONE) View.VISIBLE else View.GONE
                    }
                }
            }
        }

    }

}
