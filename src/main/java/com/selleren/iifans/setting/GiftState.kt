/*
 * Send holds the chosen OptionItem, SendSuccess holds leftPoints, and Nothing holds no data.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.OptionItem

sealed class GiftState {
    data class Send(val item: OptionItem) : GiftState()
    data class SendSuccess(val leftPoints: Int) : GiftState()
    object Nothing : GiftState()
}
