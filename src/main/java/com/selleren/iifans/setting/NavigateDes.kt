/*
 * Models navigation outcomes as a sealed class. Seven destinations carry NavDirections through
 * NavDir, so a single NavDir branch can navigate to any of them. FailNavigation carries only a
 * message, and None carries nothing.
 */
package com.selleren.iifans.setting

import androidx.navigation.NavDirections

sealed class NavigateDes {
    data class TicketDialog(override val navDir: NavDirections) : NavigateDes(), NavDir
    data class IncomeResult(override val navDir: NavDirections) : NavigateDes(), NavDir
    data class ChatRoom(override val navDir: NavDirections) : NavigateDes(), NavDir
    data class InputPage(override val navDir: NavDirections) : NavigateDes(), NavDir
    data class BrowseResource(override val navDir: NavDirections) : NavigateDes(), NavDir
    data class PersonalMain(override val navDir: NavDirections) : NavigateDes(), NavDir
    data class PersonalPost(override val navDir: NavDirections) : NavigateDes(), NavDir
    data class FailNavigation(val message: String) : NavigateDes()
    object None : NavigateDes()

    interface NavDir {
        val navDir: NavDirections
    }
}
