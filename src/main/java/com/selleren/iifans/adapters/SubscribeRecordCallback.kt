/*
 * Diff rules for subscribe records: items match by id, and two SubscribeRecord items count as
 * unchanged whenever keepGoing is equal, ignoring other fields; other pairs use equals.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil
import com.selleren.iifans.domain.SubscribeRecord

object SubscribeRecordCallback: DiffUtil.ItemCallback<RecyclerItemInt>() {
    override fun areItemsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return if (oldItem is SubscribeRecord && newItem is SubscribeRecord) {
            oldItem.keepGoing == newItem.keepGoing
        } else {
            oldItem == newItem
        }
    }

}
