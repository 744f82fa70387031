/*
 * Exposes the app's global navigation actions from the country code screen. Each function forwards
 * its arguments unchanged to NavigationGraphDirections and returns the NavDirections it builds.
 * The private constructor leaves only the companion functions to call. Defaults declared here
 * apply whenever a caller omits those arguments.
 */
package com.selleren.iifans.loginui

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

class CountryCodeFragmentDirections private constructor() {
  companion object {
    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    /**
     * Takes no arguments and simply forwards.
     */
    fun actionToLoginFlowGraph(): NavDirections = NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null, so a chat room can be opened without a post; member is nullable but
     * must still be passed.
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
     * needDiamond defaults to true. fromAction follows it with no default, so a caller that skips
     * needDiamond must pass fromAction by name.
     */
    fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    /**
     * requesCode and fromPage are both required and passed through as given.
     */
    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    /**
     * member is nullable, while resource, myOwnClip and fromAction are required.
     */
    fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory
    ): NavDirections =
        NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member,
            fromAction)

    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every argument has a default, so a call with none forwards false, null, false, false and -1.
     */
    fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member,
        fromChat, fromClip, clipId)

    /**
     * Takes the same arguments and defaults as actionGlobalPersonalProfileFragment but forwards to
     * a separate global action.
     */
    fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip,
        clipId)

    /**
     * fromPush defaults to false, so callers outside a push flow can omit it.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    /**
     * Like actionGlobalLogoutDialog below, this takes no arguments.
     */
    fun actionGlobalDatePicker(): NavDirections = NavigationGraphDirections.actionGlobalDatePicker()

    fun actionGlobalLogoutDialog(): NavDirections = NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
