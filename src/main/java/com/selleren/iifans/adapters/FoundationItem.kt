package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback of the ListItem adapters. ListItem carries no id, so both checks fall back to
 * equals.
 */
object FoundationItem : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}
