/*
 * Describes how search list rows are built: items that are MemberApi.MemberUI are matched, given a
 * SearchViewHolder for the item_search layout along with the view model, and bound with the reply
 * flag and listener.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.adapters.SearchViewHolder

object SearchCell : Cell<RecyclerItemInt>() {

    override fun type(): Int {
        return R.layout.item_search
    }

    override fun typeReply(): Int {
        return -1
    }

    override fun belongsTo(item: RecyclerItemInt?): Boolean {
        return item is MemberApi.MemberUI
    }

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {
        return SearchViewHolder(parent.viewOf(viewType), viewModel)
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItemInt?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        // Both type checks must pass, so an unmatched item or holder leaves the row unbound
        // without throwing; headShot is ignored here.
        if (item is MemberApi.MemberUI && holder is SearchViewHolder) {
            holder.bind(item, isReply, listener)
        }
    }
}
