/*
 * Wraps a thread id and its metadata as a serializable recycler item, comparable by each thread's
 * last-message date.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.helpers.compareTo
import java.io.Serializable

data class UserThreadWrapper(
    override val id: String = "",
    var meta: UserThreadMeta = UserThreadMeta()
) : Serializable, RecyclerItem {
    fun isNewer(other: UserThreadWrapper): Boolean = this.meta.lastMessage?.date.compareTo(other.meta.lastMessage?.date)
}
