package com.selleren.iifans.adapters

/**
 * Generic list adapter data.
 */
interface RecyclerItemInt {
    /**
     * Returns the identifier.
     */
    val id: Int
    /**
     * Returns true if `other` has the same underlying content.
     */
    override fun equals(other: Any?): Boolean
}
