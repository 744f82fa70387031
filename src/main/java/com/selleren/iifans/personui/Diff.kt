/*
 * Tells RecyclerView's list differ that two notifications are the same item when their ids match,
 * and unchanged when their titles match.
 */
package com.selleren.iifans.personui

import androidx.recyclerview.widget.DiffUtil

object Diff : DiffUtil.ItemCallback<LocalNotification>() {
    override fun areItemsTheSame(oldItem: LocalNotification, newItem: LocalNotification): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: LocalNotification,
        newItem: LocalNotification
    ): Boolean {
        return oldItem.title == newItem.title
    }

}
