/*
 * Titled list item holding DetailItem entries plus a separately stored, mutable Int total.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.ListItem

data class DetailWrapper(
    val title: String,
    var total: Int,
    val details: List<DetailItem>
) : ListItem
