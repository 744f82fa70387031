/*
 * Gives the chat room screen its navigation actions. Each companion function passes its arguments,
 * unchanged and in the same order, to the matching NavigationGraphDirections function and returns
 * that NavDirections. It holds no state and needs no call order. Its list of actions and parameter
 * defaults matches the chat list screen's, so both screens reach the same global destinations. The
 * constructor is private, so the class cannot be instantiated from outside.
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

class ChatRoomFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
        NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * Takes the same four values as ChatRoomFragmentArgs, in the same order and with the same null
     * rules: thread and roomType are non-null, member is nullable, and post defaults to null.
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
     * needDiamond defaults to true but comes before the required fromAction, so keeping the
     * default needs a named fromAction argument. Passing needDiamond = false by name turns it off.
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
     * Has the same five parameters and defaults as actionGlobalPersonalProfileFragment (false,
     * null, false, false, -1). Only the graph action it forwards to differs.
     */
    public fun actionGlobalMyProfile(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1,
    ): NavDirections =
        NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

    /**
     * A call with no argument passes fromPush as false.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        NavigationGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
