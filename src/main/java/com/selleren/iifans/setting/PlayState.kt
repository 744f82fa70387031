/*
 * Defines three play states: IDLE, FREEPLAY and PREPLAY.
 */
package com.selleren.iifans.setting

enum class PlayState {
    IDLE, FREEPLAY, PREPLAY
}
