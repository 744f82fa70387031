/*
 * Binds one expandable summary row. It fills the title, income, expense and subscribe count from a
 * MainWrapper, then builds a nested vertical list of the wrapper's entries through a
 * FoundationAdapter that knows only IncomeSecondCell. Tapping the row turns the collapse arrow 180
 * degrees and switches the nested list between visible and gone.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.IncomeSecondCell
import com.selleren.iifans.domain.MainWrapper

class DetailWrapperViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(item: MainWrapper) {
        itemView.findViewById<TextView>(R.id.detail_row_title).text = item.title
        itemView.findViewById<TextView>(R.id.total_income_result).text =
            String.format("%s", item.income)
        itemView.findViewById<TextView>(R.id.total_expense_result).text =
            String.format("%s", item.expense)
        itemView.findViewById<TextView>(R.id.total_subscribe).text =
            String.format("訂閱: %d", item.subscribe)

        itemView.findViewById<RecyclerView>(R.id.detail_row_child).layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        // A new adapter is built on every bind, so a recycled holder drops the old child list
        // instead of diffing against it.
        itemView.findViewById<RecyclerView>(R.id.detail_row_child).adapter =
            FoundationAdapter(arrayOf(IncomeSecondCell)).apply {
                submitList(item.list)
            }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rotation accumulates (0, 180, 360 and so on), so the arrow alternates with each
                // tap. v is the row itself because the listener is set on itemView.
                v!!.findViewById<ImageView>(R.id.detail_row_collapse).rotation += 180
                itemView.findViewById<RecyclerView>(R.id.detail_row_child)
                    .visibility = if (itemView.findViewById<RecyclerView>(R.id.detail_row_child).visibility == View.GONE) View.VISIBLE else View.GONE
            }

        })
    }
}
