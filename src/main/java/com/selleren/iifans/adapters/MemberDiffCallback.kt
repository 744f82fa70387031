/*
 * Tells DiffUtil how items compare: rows match by id, and member rows count as changed only when
 * their block flag differs.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil

import com.selleren.iifans.domain.MemberApi

object MemberDiffCallback : DiffUtil.ItemCallback<RecyclerItemInt>() {
    override fun areItemsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecyclerItemInt, newItem: RecyclerItemInt): Boolean {
        // Other member fields don't trigger a rebind; non-member pairs count as unchanged once ids
        // match.
        return if (oldItem is MemberApi.MemberUI && newItem is MemberApi.MemberUI) {
            oldItem.isBlock == newItem.isBlock
        } else {
            oldItem.id == newItem.id
        }
    }
}
