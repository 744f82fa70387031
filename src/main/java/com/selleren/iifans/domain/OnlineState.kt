/*
 * Closed set of presence states: online now, online some minutes ago, or offline.
 */
package com.selleren.iifans.domain

sealed class OnlineState {
    object OnlineNow : OnlineState()
    data class OnlineBefore(val mins: Int) : OnlineState()
    object Offline : OnlineState()
}
