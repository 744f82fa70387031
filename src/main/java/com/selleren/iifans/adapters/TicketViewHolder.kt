/*
 * Fills a ticket list row with the ticket's name and description, looking up both text views from
 * the row on each bind.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.domain.TicketBuy

class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: TicketBuy) {
        itemView.findViewById<TextView>(R.id.tv_ticket_name).text = item.name
        itemView.findViewById<TextView>(R.id.tv_ticket_description).text = item.description

    }
}
