/*
 * Bundles a title, income and expense values, a subscribe count, a DetailItem list and a selectDay
 * flag as one ListItem.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.ListItem

data class SecondWrapper(
        val title: String,
        val income: Long,
        val expense: Long,
        val subscribe: Int,
        val list: List<DetailItem>,
        val selectDay: Boolean
) : ListItem
