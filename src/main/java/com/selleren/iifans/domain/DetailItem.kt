/*
 * Groups Item entries under an optional date; total() adds their income into a Long, giving 0 for
 * an empty list.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.ListItem

data class DetailItem(
    val date: String?,
    val items: List<Item>
) : ListItem {
    fun total(): Long {
        var sum: Long = 0
        for (item in items) {
            sum += item.income
        }
        return sum
    }
}
