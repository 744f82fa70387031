/*
 * Maps ChatResponse.SubscribeInfo items onto SubscribeViewHolder rows built from the item_block
 * layout. belongsTo picks the item, holder builds the view holder with the view model, and bind
 * hands the item over.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.adapters.SubscribeViewHolder

object SubscribeCell : Cell<RecyclerItemInt>() {

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return SubscribeViewHolder(parent.viewOf(viewType), viewModel)
    }

    /**
     * Returns false for null and for every item that is not a SubscribeInfo.
     */
    override fun belongsTo(item: RecyclerItemInt?): Boolean {
        return item is ChatResponse.SubscribeInfo
    }

    /**
     * Binds only when both casts hold and otherwise does nothing. listener, headShot and isReply
     * are ignored, so no click handling is set up here.
     */
    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItemInt?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        if (holder is SubscribeViewHolder && item is ChatResponse.SubscribeInfo) {
            holder.bind(item)
        }
    }

    override fun type(): Int {
        return R.layout.item_block
    }

    /**
     * Returns -1 rather than a layout id, unlike TextCell, which supplies a separate reply layout.
     */
    override fun typeReply(): Int {
        return -1
    }
}
