/*
 * System notice usable as a recycler item. Its identity comes only from the nullable systemId,
 * exposed as id, so data is ignored by equals and hashCode.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItem

class MessageSystem(private val systemId: String?, val data: String): RecyclerItem, AdapterClick {

    override val id: String? get() {
        return systemId
    }

    /**
     * Two items with null ids compare equal, and both hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MessageSystem) {
            return false
        }
        return id == other.id
    }

    override fun hashCode(): Int {
        return this.id?.hashCode() ?: 0
    }
}
