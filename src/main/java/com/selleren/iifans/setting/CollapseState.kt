/*
 * Three states, IDLE, OPTIONS and GIFTS; ordinals follow declaration order.
 */
package com.selleren.iifans.setting

enum class CollapseState {
    IDLE, OPTIONS, GIFTS
}
