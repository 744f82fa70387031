/*
 * Recycler cell for media-file messages. The adapter uses belongsTo to pick this cell, then holder
 * to create a ResourceCellViewHolder and bind to fill it. type and typeReply return the two layout
 * ids used for own and reply messages, and holder inflates the view for whichever id arrives as
 * viewType.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.adapters.ResourceCellViewHolder

object ResourceCell: Cell<RecyclerItem>() {
    // mType 1 and 2 are media file messages
    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is MessageWrapper && (item.data.mType.toInt() == 2 || item.data.mType.toInt() == 1)
    }

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return ResourceCellViewHolder(parent.viewOf(viewType), viewModel, R.id.card_container)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItem?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        // A holder or item of any other type is skipped without binding rather than cast.
        if (holder is ResourceCellViewHolder && item is MessageWrapper) {
            holder.bind(item, headShot, listener, isReply)
        }
    }

    override fun type(): Int {
        return R.layout.message_file_me
    }

    override fun typeReply(): Int {
        return R.layout.message_file_reply
    }
}
