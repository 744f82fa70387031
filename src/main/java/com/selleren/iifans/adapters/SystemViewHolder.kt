/*
 * Shows a system message in a list row by putting the message's data text into the row's single
 * text view.
 */
package com.selleren.iifans.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageSystem

class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(message: MessageSystem){
        itemView.findViewById<TextView>(R.id.message_system_info).text = message.data
    }
}
