package com.selleren.iifans.setting

import com.selleren.iifans.domain.Calling

/**
 * Info is sealed, so a when used as an expression must cover all seven cases or add an else
 * branch.
 */
sealed class Info {

    //comfirm the info exist
    data class ReadyToCall(val calling: Calling) : Info()

    //call chat dialog alert of points
    object LackPoints : Info()

    data class ErrorLoadVideo(val imageUrl: String) : Info()

    //chat dialog just alert
    data class JustMessage(val message: String) : Info()

    data class ConsumeSuccess(val point: Int): Info()

    //chat dialog just call
    object Continue : Info()

    //chat dialog alert VIP
    object LackChatTickets : Info()
}
