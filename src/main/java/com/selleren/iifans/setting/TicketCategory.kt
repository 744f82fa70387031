/*
 * Two kinds of ticket: a subscription that carries one member, or chat. Both are Serializable.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.MemberApi

import java.io.Serializable

sealed class TicketCategory: Serializable {
    data class Subscribe(val person: MemberApi.MemberUI): TicketCategory()
    object Chat: TicketCategory()
}
