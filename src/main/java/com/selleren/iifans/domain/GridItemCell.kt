/*
 * Adapter cell for BuyItemsUI entries: it inflates item_grid_pic into a GridItemViewHolder
 * carrying the ViewModel and binds each item together with the listener.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.GridItemViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object GridItemCell : Cell<RecyclerItemInt>() {
    override fun belongsTo(item: RecyclerItemInt?) = item is BuyItemsUI
    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return GridItemViewHolder(parent.viewOf(viewType), viewModel)
    }

    /**
     * GridPostCell returns this same layout id from type().
     */
    override fun type() = R.layout.item_grid_pic
    override fun typeReply() = -1
    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItemInt?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        if (item is BuyItemsUI && holder is GridItemViewHolder) {
            // headShot and isReply are ignored here; only the item and listener reach the holder.
            holder.bind(item, listener)
        }
    }
}
