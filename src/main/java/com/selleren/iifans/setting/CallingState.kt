/*
 * Serializable sealed set of call states; ReadyToCall carries a Calling and NavigateCall carries
 * NavDirections, while the remaining six are argument-free singletons.
 */
package com.selleren.iifans.setting

import androidx.navigation.NavDirections

import com.selleren.iifans.domain.Calling

import java.io.Serializable

sealed class CallingState : Serializable {
    data class ReadyToCall(val calling: Calling) : CallingState()
    object ToCall : CallingState()
    object PickUpCall : CallingState()
    object ReceiveCall : CallingState()
    object FullSreen : CallingState()
    object Connecting : CallingState()
    data class NavigateCall(val navDir: NavDirections) : CallingState()
    object ReceiveCallService : CallingState()
}
