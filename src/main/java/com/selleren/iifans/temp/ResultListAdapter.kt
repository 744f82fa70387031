/*
 * Inflates item_search rows for search results and passes its direction to each
 * SearchResultViewHolder, which uses it to decide whether the next button shows; binding sets no
 * row content.
 */
package com.selleren.iifans.temp

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R

class ResultListAdapter(private val direction: Int) :
    RecyclerView.Adapter<SearchResultViewHolder>() {
    override fun getItemCount(): Int {
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
        // The holder reads direction only when it is created, so each holder keeps the direction
        // of the adapter that made it.
        return SearchResultViewHolder(view, direction)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {

    }
}
