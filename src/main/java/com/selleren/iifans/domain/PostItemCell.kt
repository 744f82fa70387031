/*
 * Connects post results to the post layout: belongsTo picks out Post.Result items, holder builds a
 * PostItemViewHolder from the view made for viewType together with the view model, and bind passes
 * on the item, listener and reply flag.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.PostItemViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object PostItemCell: Cell<RecyclerItemInt>() {
    override fun type(): Int = R.layout.item_post

    /**
     * Returns -1 rather than a layout id for the reply type.
     */
    override fun typeReply(): Int = -1

    override fun belongsTo(item: RecyclerItemInt?): Boolean {
        return item is Post.Result
    }

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return PostItemViewHolder(parent.viewOf(viewType), viewModel)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItemInt?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        // Does nothing when the item is null or when the item or holder is of another type.
        if (item is Post.Result && holder is PostItemViewHolder) {
            holder.bind(item, listener, isReply)
        }
    }
}
