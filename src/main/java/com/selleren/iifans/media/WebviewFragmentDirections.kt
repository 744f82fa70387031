/*
 * Lists the navigation actions reachable from the web view screen. Each function passes its
 * arguments unchanged to the function of the same name on NavigationGraphDirections and returns
 * that NavDirections, so every destination here is a global action of the navigation graph. The
 * class cannot be instantiated and is used only through its companion functions.
 */
package com.selleren.iifans.media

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

class WebviewFragmentDirections private constructor() {
  companion object {
    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    fun actionToLoginFlowGraph(): NavDirections = NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null, so callers may pass only the thread, room type and member.
     */
    fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but precedes the required fromAction, so a call that omits
     * needDiamond must pass fromAction by name.
     */
    fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean = true,
        fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    fun actionGlobalBrowseResourceFragment(resource: ResourcePlay, myOwnClip: Boolean, member: MemberApi.MemberUI?,
        fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member,
        fromAction)

    /**
     * Only values matching WebviewFragment's constants pick a specific page; url is shown only for
     * types 3 and 4, and any unmatched type loads the terms page.
     */
    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * With no arguments this navigates with isNotMyself false, no member, both source flags false
     * and clipId -1.
     */
    fun actionGlobalPersonalProfileFragment(isNotMyself: Boolean = false, member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false, fromClip: Boolean = false, clipId: Int = -1): NavDirections =
        NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat,
        fromClip, clipId)

    /**
     * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment but forwards
     * to a different graph action.
     */
    fun actionGlobalMyProfile(isNotMyself: Boolean = false, member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false, fromClip: Boolean = false, clipId: Int = -1): NavDirections =
        NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip,
        clipId)

    /**
     * fromPush defaults to false when the caller does not say otherwise.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    fun actionGlobalDatePicker(): NavDirections = NavigationGraphDirections.actionGlobalDatePicker()

    fun actionGlobalLogoutDialog(): NavDirections = NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
