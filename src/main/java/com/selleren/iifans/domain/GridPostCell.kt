/*
 * Adapter cell that shows Post.Result entries as grid pictures: it creates a GridPicViewHolder
 * with the ViewModel and binds each post to it.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.GridPicViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object GridPostCell : Cell<RecyclerItemInt>() {

    override fun belongsTo(item: RecyclerItemInt?) = item is Post.Result
    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return GridPicViewHolder(parent.viewOf(viewType), viewModel)
    }

    /**
     * Shares item_grid_pic with GridItemCell; the two differ in which item type belongsTo accepts
     * and which holder they build.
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
        if (holder is GridPicViewHolder && item is Post.Result) {
            // No listener or reply flag is passed, so this cell adds no tap handling of its own.
            holder.bind(item)
        }
    }
}
