/*
 * Diff rules for subscription lists: items match by id, and two SubscribeInfo items count as
 * unchanged whenever their startDate is equal, ignoring other fields; any other pair falls back to
 * equals.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil
import com.selleren.iifans.domain.ChatResponse

object SubscribeCallback: DiffUtil.ItemCallback<RecyclerItemInt>() {
    override fun areItemsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return if (oldItem is ChatResponse.SubscribeInfo && newItem is ChatResponse.SubscribeInfo) {
            oldItem.startDate == newItem.startDate
        } else {
            oldItem == newItem
        }
    }

}
