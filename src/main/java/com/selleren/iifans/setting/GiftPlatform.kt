/*
 * Each constant carries a fixed sendType: CHAT 1, FACETIME 2, VOICE 3.
 */
package com.selleren.iifans.setting

enum class GiftPlatform(val sendType: Int) {
    CHAT(1),
    FACETIME(2),
    VOICE(3)
}
