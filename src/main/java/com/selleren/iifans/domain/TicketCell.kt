/*
 * Displays TicketBuy entries in TicketViewHolder rows built from item_ticket. Taps on the
 * bt_ticket_buy button, not on the whole row, are reported to the adapter listener.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.adapters.TicketViewHolder

object TicketCell : Cell<RecyclerItem>() {

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return TicketViewHolder(parent.viewOf(viewType))
    }

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is TicketBuy
    }

    /**
     * headShot and isReply are ignored for tickets.
     */
    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItem?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        if (holder is TicketViewHolder && item is TicketBuy) {
            holder.bind(item)

            // The button is looked up on every bind and its listener replaced, so a recycled row
            // reports the TicketBuy it currently shows.
            holder.itemView
                .findViewById<TextView>(R.id.bt_ticket_buy)
                .setOnClickListener {
                    // Calls the one-argument listen, without isReply, and does nothing when
                    // listener is null.
                    listener?.listen(item)
                }
        }
    }

    override fun type(): Int {
        return R.layout.item_ticket
    }

    /**
     * -1 is returned in place of a reply layout id.
     */
    override fun typeReply(): Int {
        return -1
    }
}
