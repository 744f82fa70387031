/*
 * Shows a search-result count cell by formatting the how_many_result string resource with the
 * item's howMany value into the count text view.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.SearchResultCell

class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: SearchResultCell.Result) {
        itemView.findViewById<TextView>(R.id.tv_how_many_result).text =
                itemView.resources.getString(R.string.how_many_result, item.howMany)
    }

}
