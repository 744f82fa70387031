/*
 * Pairs a Rect area with a mutable description and disabled flag.
 */
package com.selleren.iifans.widget

import android.graphics.Rect

data class Hint(
    val area: Rect,
    var description: String,
    val isDisable: Boolean = false
)
