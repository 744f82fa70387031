/*
 * Defines a diff callback for unlock results that compares items by member id alone, for both
 * identity and content. JvmName fixes the Java class name for these top-level members.
 */
@file:JvmName("UnlockerAdapterKt")

package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil
import com.selleren.iifans.domain.ClipResult

val Diff = object : DiffUtil.ItemCallback<ClipResult.UnlocksResult>() {

    override fun areItemsTheSame(oldItem: ClipResult.UnlocksResult, newItem: ClipResult.UnlocksResult): Boolean {
        return oldItem.member.id == newItem.member.id
    }

    override fun areContentsTheSame(oldItem: ClipResult.UnlocksResult, newItem: ClipResult.UnlocksResult): Boolean {
        return oldItem.member.id == newItem.member.id
    }
}
