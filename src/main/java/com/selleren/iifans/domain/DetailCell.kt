/*
 * Defines a RecyclerView cell that claims only DetailItem entries. It wraps a view built for the
 * given view type in a DetailViewHolder and binds that holder from the item.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.DetailViewHolder
import com.selleren.iifans.adapters.ListItem

object DetailCell : Cell<ListItem>() {

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder
            = DetailViewHolder(parent.viewOf(viewType))

    override fun belongsTo(item: ListItem?): Boolean
            = item is DetailItem

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: ListItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?,
    ) {
        // The type checks make bind do nothing when either argument doesn't match; listener,
        // headShot and isReply are ignored.
        if (holder is DetailViewHolder && item is DetailItem) {
            holder.bind(item)
        }
    }

    override fun type(): Int
            = R.layout.item_detail

    /**
     * Returns -1 rather than a layout id for the reply variant.
     */
    override fun typeReply(): Int
            = -1
}
