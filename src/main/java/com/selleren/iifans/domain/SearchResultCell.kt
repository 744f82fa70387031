/*
 * Defines the search result row: a Result item holding an id and a mutable count is matched by
 * type and shown through a SearchResultViewHolder for the item_search_result layout.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.adapters.SearchResultViewHolder

object SearchResultCell : Cell<RecyclerItemInt>() {

    data class Result(
        override val id: Int,
        var howMany : Int,
    ) : RecyclerItemInt

    override fun type(): Int {
        return R.layout.item_search_result
    }

    override fun typeReply(): Int {
        return -1
    }

    override fun belongsTo(item: RecyclerItemInt?): Boolean {
        return item is Result
    }

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {
        // Unlike SearchCell, no view model reaches this holder.
        return SearchResultViewHolder(parent.viewOf(viewType))
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItemInt?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        // Listener, headShot and the reply flag go unused; a mismatched holder or item is skipped
        // without error.
        if (holder is SearchResultViewHolder && item is Result) {
            holder.bind(item)
        }
    }
}
