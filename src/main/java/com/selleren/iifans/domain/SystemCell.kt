/*
 * Shows MessageSystem items in SystemViewHolder rows built from the message_system layout. A tap
 * anywhere on the row is routed to the adapter listener together with isReply.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.adapters.SystemViewHolder

object SystemCell : Cell<RecyclerItem>() {

    /**
     * The viewModel argument is not passed on to SystemViewHolder.
     */
    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return SystemViewHolder(parent.viewOf(viewType))
    }

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is MessageSystem
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItem?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        if (holder is SystemViewHolder && item is MessageSystem) {
            holder.bind(item)
            // The listener is set on every bind and replaces the one from the holder's previous
            // item, so a recycled row reports the item it now shows. If listener is null, the tap
            // does nothing.
            holder.itemView.setOnClickListener {
                listener?.listen(item, isReply)
            }
        }
    }

    override fun type(): Int {
        return R.layout.message_system
    }

    /**
     * -1 is returned instead of a reply layout id.
     */
    override fun typeReply(): Int {
        return -1
    }
}
