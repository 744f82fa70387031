/*
 * Binds a record header row by putting the header's title into its text view.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.RecordHeader

class RecordHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(header: RecordHeader) {
        itemView.findViewById<TextView>(R.id.tv_header).text = header.title

    }

}
