/*
 * A named push setting whose on state can change in place.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.RecyclerItemInt

data class PushSetting(
    override val id: Int,
    val name: String,
    var isOn: Boolean
): RecyclerItemInt
