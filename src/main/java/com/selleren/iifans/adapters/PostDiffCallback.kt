/*
 * Tells DiffUtil when feed rows need rebinding. Items match by id, and contents are compared field
 * by field for posts, by the favorite flag for buy items, and by equals otherwise.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil

import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.domain.Post

object PostDiffCallback : DiffUtil.ItemCallback<RecyclerItemInt>() {
    override fun areItemsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        // Only these five fields count, so a post differing in any other field keeps its old bound
        // view.
        return if (oldItem is Post.Result && newItem is Post.Result) {
            oldItem.likeCount == newItem.likeCount &&
                    oldItem.member.isFollowing == newItem.member.isFollowing &&
                    oldItem.imageSource == newItem.imageSource &&
                    oldItem.active == newItem.active &&
                    oldItem.member.displayName == newItem.member.displayName
        } else if (oldItem is BuyItemsUI && newItem is BuyItemsUI) {
            oldItem.favorite == newItem.favorite
        } else {
            oldItem == newItem
        }
    }
}
