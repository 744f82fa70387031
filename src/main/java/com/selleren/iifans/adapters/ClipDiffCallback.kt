/*
 * Marks two list rows as the same entry by id alone and, for clip results, asks for a redraw only
 * when the unlock, upload status, active or unlock count fields differ.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil

import com.selleren.iifans.domain.ClipResult

object ClipDiffCallback : DiffUtil.ItemCallback<RecyclerItemInt>() {

    override fun areItemsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        // When ids match, a change to any other clip field, such as the description, does not
        // rebind the row.
        if (oldItem is ClipResult.Result && newItem is ClipResult.Result) {
            return oldItem.unlock == newItem.unlock
                    && oldItem.uploadStatus == newItem.uploadStatus
                && oldItem.active == newItem.active
                    && oldItem.unlockCount == newItem.unlockCount
        }
        // Any other pair of item kinds compares by equals.
        return oldItem == newItem
    }
}
