package com.selleren.iifans.adapters

/**
 * Generic list adapter data.
 */
interface RecyclerItem {
    /**
     * Returns the identifier.
     */
    val id: String?
    /**
     * Returns true if `other` has the same underlying content.
     */
    override fun equals(other: Any?): Boolean
}
