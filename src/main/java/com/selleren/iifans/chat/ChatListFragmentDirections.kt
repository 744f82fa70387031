/*
 * Offers the navigation actions available from the chat list screen as companion functions. Each
 * one forwards its arguments unchanged to the same-named function on NavigationGraphDirections and
 * returns the NavDirections built there. Nothing is stored, so the calls can come in any order,
 * and a caller hands the result to its navigation controller. The private constructor leaves the
 * companion object as the only way in.
 */
package com.selleren.iifans.chat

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

class ChatListFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
        NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null, so a chat room can be opened for a thread without a post. member is
     * nullable and is passed through as null when there is none.
     */
    public fun actionGlobalChatRoomFragment(
        thread: UserThreadWrapper,
        roomType: ChatRoom,
        member: MemberApi.MemberUI?,
        post: Post.Result? = null,
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    public fun actionGlobalSearchFragment(search: Int):
        NavDirections = NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but comes before the required fromAction, so a caller who wants
     * that default must name fromAction. For example, actionGlobalPublishDialogFragment(media,
     * fromAction = x) forwards needDiamond as true.
     */
    public fun actionGlobalPublishDialogFragment(
        media: MediaResult,
        needDiamond: Boolean = true,
        fromAction: ActionCategory,
    ): NavDirections = NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond,
        fromAction)

    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode,
        fromPage)

    public fun actionGlobalBrowseResourceFragment(
        resource: ResourcePlay,
        myOwnClip: Boolean,
        member: MemberApi.MemberUI?,
        fromAction: ActionCategory,
    ): NavDirections = NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip,
        member, fromAction)

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * All five parameters have defaults, so a bare call forwards isNotMyself false, member null,
     * fromChat false, fromClip false and clipId -1.
     */
    public fun actionGlobalPersonalProfileFragment(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1,
    ): NavDirections =
        NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat,
        fromClip, clipId)

    /**
     * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment, but it
     * forwards to a different graph action, actionGlobalMyProfile.
     */
    public fun actionGlobalMyProfile(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1,
    ): NavDirections =
        NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        NavigationGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
