/*
 * Adapter cell for gift chat messages. It claims MessageWrapper items of type 4 and inflates a
 * GiftCellViewHolder that is given the ViewModel and the message text view id. It then binds the
 * holder with the headshot, listener and reply flag. Unlike GiftCell, it has distinct layouts for
 * both sides, message_gift_me from type and message_gift_reply from typeReply.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.GiftCellViewHolder
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.android.R

object GiftMsgCell : Cell<RecyclerItem>() {

    // message type 4 is a gift message
    override fun belongsTo(item: RecyclerItem?) =
        item is MessageWrapper && item.data.mType.toInt() == 4

    /**
     * rID is taken from com.selleren.iifans.android.R, while the layouts come from
     * com.selleren.iifans.R.
     */
    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder =
        GiftCellViewHolder(
            parent.viewOf(viewType),
            viewModel = viewModel,
            viewId = R.id.message_text_content
        )
    // textview id

    override fun type() = com.selleren.iifans.R.layout.message_gift_me
    override fun typeReply() = com.selleren.iifans.R.layout.message_gift_reply
    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        // Any other holder or item pair is skipped without binding.
        if (holder is GiftCellViewHolder && item is MessageWrapper) {
            // headShot, listener and isReply pass straight through, and this cell reads none of
            // them itself.
            holder.bind(
                item,
                headShot,
                listener,
                isReply
            )
        }
    }
}
