/*
 * Tells DiffUtil when grid rows are the same item and when they need rebinding.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.domain.Post

object GridPostDiffCallback : DiffUtil.ItemCallback<RecyclerItemInt>() {

    override fun areItemsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        // Identity is the id for every item type, so a changed id counts as a removal plus an
        // insertion.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        // For posts, only imageSource and active are compared, so a change to lock or videoSource
        // alone does not trigger a rebind.
        return if (oldItem is Post.Result && newItem is Post.Result)
            oldItem.imageSource == newItem.imageSource && oldItem.active == newItem.active
        else if (oldItem is BuyItemsUI && newItem is BuyItemsUI)
            oldItem.favorite == newItem.favorite
        else
            oldItem == newItem
    }
}
