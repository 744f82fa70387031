/*
 * OnSelect reports a chosen OptionItem with its position; showHint takes no arguments.
 */
package com.selleren.iifans.setting

import com.selleren.iifans.domain.OptionItem

interface GiftListener {
    fun OnSelect(position: Int, gift: OptionItem)
    fun showHint()
}
