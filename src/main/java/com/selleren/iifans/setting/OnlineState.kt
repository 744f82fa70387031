/*
 * Lists three presence states, online, idle and offline, as singleton objects of a sealed class.
 */
package com.selleren.iifans.setting

sealed class OnlineState {
    object Online : OnlineState()

    object Idle : OnlineState()

    object Offline : OnlineState()
}
