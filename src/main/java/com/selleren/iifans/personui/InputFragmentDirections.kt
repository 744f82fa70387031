/*
 * Exposes the navigation actions reachable from the input screen as static-style factory
 * functions, each forwarding its arguments unchanged to the matching action on
 * PersonNestGraphDirections. None of them holds state or adds logic, so they can be called in any
 * order. The returned NavDirections is the object that androidx navigation uses to carry a
 * destination and its arguments.
 */
package com.selleren.iifans.personui

import androidx.navigation.NavDirections
import com.selleren.iifans.PersonNestGraphDirections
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
 * The private constructor blocks instances, so every action is reached through the companion, e.g.
 * InputFragmentDirections.actionGlobalLogoutDialog().
 */
class InputFragmentDirections private constructor() {
  companion object {
    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

    fun actionToLoginFlowGraph(): NavDirections = PersonNestGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null and can be omitted, but member has no default and must be passed, even
     * as null.
     */
    fun actionGlobalChatRoomFragment(
        thread: UserThreadWrapper,
        roomType: ChatRoom,
        member: MemberApi.MemberUI?,
        post: Post.Result? = null
    ): NavDirections = PersonNestGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
            member, post)

    fun actionGlobalSearchFragment(search: Int): NavDirections =
        PersonNestGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond defaults to true but comes before the required fromAction, so skipping it needs
     * a named argument, e.g. actionGlobalPublishDialogFragment(media, fromAction = x).
     */
    fun actionGlobalPublishDialogFragment(
        media: MediaResult,
        needDiamond: Boolean = true,
        fromAction: ActionCategory
    ): NavDirections = PersonNestGraphDirections.actionGlobalPublishDialogFragment(media,
            needDiamond, fromAction)

    fun actionGlobalMediaHomeFragment(
        requesCode: Int,
        fromPage: ActionCategory
    ): NavDirections = PersonNestGraphDirections.actionGlobalMediaHomeFragment(requesCode,
            fromPage)

    fun actionGlobalBrowseResourceFragment(
        resource: ResourcePlay,
        myOwnClip: Boolean,
        member: MemberApi.MemberUI?,
        fromAction: ActionCategory
    ): NavDirections = PersonNestGraphDirections.actionGlobalBrowseResourceFragment(resource,
            myOwnClip, member, fromAction)

    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        PersonNestGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every argument has a default, so a bare call forwards isNotMyself=false, member=null,
     * fromChat=false, fromClip=false and clipId=-1 unchanged.
     */
    fun actionGlobalPersonalProfileFragment(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1
    ): NavDirections = PersonNestGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
            member, fromChat, fromClip, clipId)

    /**
     * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment but forwards
     * them to the separate actionGlobalMyProfile action.
     */
    fun actionGlobalMyProfile(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1
    ): NavDirections = PersonNestGraphDirections.actionGlobalMyProfile(isNotMyself, member,
            fromChat, fromClip, clipId)

    /**
     * fromPush defaults to false and is forwarded as is.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    fun actionGlobalDatePicker(): NavDirections = PersonNestGraphDirections.actionGlobalDatePicker()

    fun actionGlobalLogoutDialog(): NavDirections =
        PersonNestGraphDirections.actionGlobalLogoutDialog()
  }
}
