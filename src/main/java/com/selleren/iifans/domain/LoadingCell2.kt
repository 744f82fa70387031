/*
 * Variant of LoadingCell for ListItem lists; LoadingItemInt implements ListItem too, so the same
 * placeholder matches here, with the same item_loading layout, LoadingViewHolder and empty bind.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.adapters.LoadingViewHolder

object LoadingCell2 : Cell<ListItem>() {

    override fun belongsTo(item: ListItem?): Boolean {

        // A null item fails the is check, so belongsTo returns false for it.
        return item is LoadingItemInt
    }

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {

        return LoadingViewHolder(parent.viewOf(viewType))
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: ListItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {}

    override fun type(): Int {

        return R.layout.item_loading
    }

    override fun typeReply(): Int {

        return R.layout.item_loading
    }
}
