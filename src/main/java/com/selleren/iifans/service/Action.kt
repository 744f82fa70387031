/*
 * Sealed set of two actions: the CallPoints object, and SendGift carrying an OptionItem.
 */
package com.selleren.iifans.service

import com.selleren.iifans.domain.OptionItem

sealed class Action {
    object CallPoints : Action()
    data class SendGift(
        val gift: OptionItem
    ) : Action()
}
