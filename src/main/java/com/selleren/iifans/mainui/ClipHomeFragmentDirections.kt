/*
 * Builds the navigation actions that lead away from the clip home screen, as NavDirections objects
 * for a NavController. The class has a private constructor and exposes everything through its
 * companion object. Every builder here forwards its arguments unchanged to the global action of
 * the same name in NavigationGraphDirections. The destination, the argument names and the action
 * ids are therefore decided there, and these methods only restate the parameter lists and their
 * defaults for callers in this screen.
 */
package com.selleren.iifans.mainui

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

class ClipHomeFragmentDirections private constructor() {
  companion object {
    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    /**
     * Takes no arguments and returns the global login flow action from NavigationGraphDirections.
     */
    fun actionToLoginFlowGraph(): NavDirections = NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * member may be null and post defaults to null, so only the thread and the room type must be
     * supplied.
     */
    fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)

    fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond defaults to true, but fromAction follows it without a default, so leaving
     * needDiamond out requires passing fromAction by name.
     */
    fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean = true,
        fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member,
        fromAction)

    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat,
        fromClip, clipId)

    /**
     * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment, including
     * clipId -1 when no clip is given, but it forwards to a separate global action.
     */
    fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    fun actionGlobalDatePicker(): NavDirections = NavigationGraphDirections.actionGlobalDatePicker()

    /**
     * Takes no arguments and forwards straight to the global logout dialog action.
     */
    fun actionGlobalLogoutDialog(): NavDirections = NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
