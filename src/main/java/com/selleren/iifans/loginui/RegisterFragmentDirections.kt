/*
 * Offers the navigation graph's global actions under this fragment's name. Each function builds
 * its NavDirections by forwarding its arguments unchanged to NavigationGraphDirections. The
 * defaults are repeated here, so callers can leave out the same arguments as with the graph-level
 * functions. Because of the private constructor and companion object, the functions are called on
 * the class, never on an instance.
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

public class RegisterFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
  NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
  NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null, so a chat can be opened without a post; member has no default and
     * must be passed even when it is null.
     */
    public fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null
    ): NavDirections =
  NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
  NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but comes before the required fromAction, so skipping it means
     * passing fromAction as a named argument.
     */
    public fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean =
        true, fromAction: ActionCategory): NavDirections =
  NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode,
        fromPage)

    public fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory
    ): NavDirections =
  NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member,
        fromAction)

    /**
     * viewType and url go through unchecked; the register screen passes 1 or 2 with an empty url.
     */
    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
  NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
  NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every argument has a default, so a bare call builds the action with no member, both from
     * flags false and clipId -1.
     */
    public fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections =
  NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat,
        fromClip, clipId)

    /**
     * Takes the same arguments and defaults as actionGlobalPersonalProfileFragment, but routes to
     * a separate graph action.
     */
    public fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections =
  NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip,
        clipId)

    /**
     * fromPush stays false unless the caller sets it.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
  NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
  NavigationGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
  NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
