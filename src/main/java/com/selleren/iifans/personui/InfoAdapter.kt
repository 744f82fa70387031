/*
 * Shows LocalNotification items in a RecyclerView, with each row inflated from item_info and
 * filled by InfoViewHolder.bind, while Diff lets submitList refresh only the rows that changed.
 */
package com.selleren.iifans.personui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.selleren.iifans.R

class InfoAdapter : ListAdapter<LocalNotification, InfoViewHolder>(Diff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_info, parent, false)
        )
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
