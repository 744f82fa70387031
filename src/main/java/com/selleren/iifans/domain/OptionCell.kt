/*
 * Recycler cell that claims OptionItem entries, creates an ItemViewHolder around a view built for
 * the requested view type, and binds the item into it. A tap on the row hands the item and the
 * isReply flag to the adapter listener. type() gives the chat option layout and typeReply() the
 * gift layout.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.ItemViewHolder
import com.selleren.iifans.adapters.RecyclerItem

object OptionCell : Cell<RecyclerItem>()  {
    override fun belongsTo(item: RecyclerItem?) = item is OptionItem

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.viewOf(viewType))
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: AdapterListener?,
        headShot: String?, isReply: Boolean?
    ) {
        // Rows whose holder or item is of another kind get neither data nor a click listener.
        if (holder is ItemViewHolder && item is OptionItem) {
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // With a null listener the tap does nothing.
                listener?.listen(item, isReply)
            }
        }

    }

    override fun type() = R.layout.item_chat_option
    override fun typeReply() = R.layout.item_gift
}
