package com.selleren.iifans.domain

import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItem

data class TicketBuy(
        override val id: String?,
        val name: String,
        val description: String
) : RecyclerItem, AdapterClick {

    /**
     * Two tickets with null ids compare equal, whatever their names or descriptions.
     */
    override fun equals(other: Any?): Boolean {
        return other is TicketBuy && id == other.id
    }

    // equality is by id only, so the hash must be too
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
