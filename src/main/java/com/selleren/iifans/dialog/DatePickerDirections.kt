/*
 * Gathers the app-wide navigation actions under the date picker dialog's name: each companion
 * function hands its arguments unchanged to the function of the same name on
 * NavigationGraphDirections and returns the NavDirections that call builds. The class holds no
 * state, so the functions can be called in any order. Defaults written here are filled in before
 * forwarding, so a caller who leaves an argument out sends the value given in this file.
 */
package com.selleren.iifans.dialog

import androidx.navigation.NavDirections

import com.selleren.iifans.NavigationGraphDirections
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.TicketCategory

/**
 * The private constructor leaves the companion as the only way in, e.g.
 * DatePickerDirections.actionGlobalLogoutDialog().
 */
class DatePickerDirections private constructor() {
  companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
        NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * member may be null, and post becomes null when left out, so a chat room opened without a
     * post forwards null explicitly.
     */
    public fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null,
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but comes before fromAction, which has none, so skipping it needs
     * a named argument, e.g. actionGlobalPublishDialogFragment(media, fromAction = category),
     * which forwards true.
     */
    public fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean = true,
        fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    /**
     * Both values are required and go on in the same order: requesCode first, then fromPage.
     */
    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    public fun actionGlobalBrowseResourceFragment(resource: ResourcePlay, myOwnClip: Boolean,
        member: MemberApi.MemberUI?, fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member, fromAction)

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every argument is optional; a bare call forwards false, null, false, false and -1, so -1 is
     * what is sent whenever no clipId is given.
     */
    public fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1,
    ): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member,
        fromChat, fromClip, clipId)

    /**
     * Same parameters and defaults as the personal profile action but a different target action;
     * changing a default in one leaves the other as it is.
     */
    public fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1,
    ): NavDirections = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip,
        clipId)

    /**
     * fromPush is false unless the caller passes true.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections = NavigationGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
