/*
 * Gives code inside the person nest graph the app-wide navigation actions. Each companion function
 * passes its arguments unchanged to the matching NavigationGraphDirections function and returns
 * that NavDirections. The private constructor means nothing can create an instance, so callers use
 * the companion functions directly. These functions add no logic of their own, so a change to an
 * argument list has to be made in both places.
 */
package com.selleren.iifans

import androidx.navigation.NavDirections
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.TicketCategory

public class PersonNestGraphDirections private constructor() {
  public companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
        NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * Only member and post may be null, and post defaults to null, so a chat room can be opened
     * with just a thread, a room type and a member or null.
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
     * needDiamond defaults to true but comes before the required fromAction, so a caller that
     * leaves it out must pass fromAction by name.
     */
    public fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory
    ): NavDirections =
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

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Called with no arguments, this forwards isNotMyself false, member null, fromChat false,
     * fromClip false and clipId -1.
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
     * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment but forwards
     * to a different destination action.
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
     * fromPush is false unless given.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        NavigationGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
