package com.selleren.iifans.domain

import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItem

class MessageSystem(private val id: String?, val data: String): RecyclerItem, AdapterClick {

    override fun getId(): String? {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MessageWrapper) {
            return false
        }
        return id == other.id
    }

    /**
     * Hashes only id, and a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return this.getId()?.hashCode() ?: 0
    }
}
