/*
 * Carries an Int id that satisfies RecyclerItemInt, plus a description, a keepGoing flag, a
 * RecordType and an optional MemberApi.MemberUI.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItemInt

data class SubscribeRecord(
        override val id: Int,
        val description: String,
        val keepGoing: Boolean,
        val type: RecordType,
        val member: MemberApi.MemberUI?
) : RecyclerItemInt, AdapterClick {
}
