/*
 * Adapter cell for OptionItem entries using the item_gift layout: it builds a CallGiftViewHolder,
 * binds the option and forwards taps with the reply flag to the AdapterListener.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.CallGiftViewHolder
import com.selleren.iifans.adapters.RecyclerItem

object GiftCell : Cell<RecyclerItem>() {
    override fun belongsTo(item: RecyclerItem?) = item is OptionItem
    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder = CallGiftViewHolder(
        parent.viewOf(
            viewType
        )
    )

    override fun type() = R.layout.item_gift
    override fun typeReply() = -1
    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        // Any other holder or item pair is skipped without binding.
        if (holder is CallGiftViewHolder && item is OptionItem) {
            holder.bind(item)
            // The listener is set again on every bind, so a recycled view reports the item it now
            // shows rather than its previous one.
            holder.itemView.setOnClickListener {
                listener?.listen(item, isReply)
            }
        }
    }
}
