/*
 * Compares items by id alone for DiffUtil, so any item whose id is unchanged is treated as having
 * unchanged contents.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil

object NormalDiffCallback : DiffUtil.ItemCallback<RecyclerItemInt>() {
    override fun areItemsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return oldItem.id == newItem.id
    }
}
