/*
 * A list item that carries only an id and a title.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.RecyclerItemInt

data class RecordHeader(
    override val id: Int,
    val title: String
): RecyclerItemInt
