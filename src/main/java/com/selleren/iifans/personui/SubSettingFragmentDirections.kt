/*
 * Supplies the navigation actions available from the sub-setting screen. Every function forwards
 * its parameters unchanged to PersonNestGraphDirections and returns that NavDirections as it is.
 * The login action goes through PersonNestGraphDirections here instead of building its own
 * ActionOnlyNavDirections. There is no local action type, so nothing in this file packs arguments
 * into a Bundle, and the companion keeps no state.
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
 * The private constructor leaves the companion functions as the only way to use this class.
 */
public class SubSettingFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

    /**
     * The action id comes from PersonNestGraphDirections and is not referenced directly in this
     * file.
     */
    public fun actionToLoginFlowGraph(): NavDirections =
        PersonNestGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null so callers without a post can leave it out, and a null member is
     * passed through as is.
     */
    public fun actionGlobalChatRoomFragment(
        thread: UserThreadWrapper,
        roomType: ChatRoom,
        member: MemberApi.MemberUI?,
        post: Post.Result? = null,
    ): NavDirections = PersonNestGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
        PersonNestGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but comes before the required fromAction, so a caller that leaves
     * it out must name fromAction.
     */
    public fun actionGlobalPublishDialogFragment(
        media: MediaResult,
        needDiamond: Boolean = true,
        fromAction: ActionCategory,
    ): NavDirections = PersonNestGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond,
        fromAction)

    /**
     * requesCode and fromPage are passed on unchanged, and any meaning they have is decided by the
     * destination.
     */
    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = PersonNestGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    public fun actionGlobalBrowseResourceFragment(
        resource: ResourcePlay,
        myOwnClip: Boolean,
        member: MemberApi.MemberUI?,
        fromAction: ActionCategory,
    ): NavDirections = PersonNestGraphDirections.actionGlobalBrowseResourceFragment(resource,
        myOwnClip, member, fromAction)

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        PersonNestGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalTicketDialog(category)

    /**
     * With the defaults the profile opens with every flag false, no member and a clipId of -1, and
     * callers override only what they need.
     */
    public fun actionGlobalPersonalProfileFragment(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1,
    ): NavDirections = PersonNestGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
        member, fromChat, fromClip, clipId)

    /**
     * This has the same parameters and defaults as the personal profile action above but goes
     * through a separate global action.
     */
    public fun actionGlobalMyProfile(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1,
    ): NavDirections = PersonNestGraphDirections.actionGlobalMyProfile(isNotMyself, member,
        fromChat, fromClip, clipId)

    /**
     * fromPush defaults to false, so callers outside a push flow can call this with no arguments.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        PersonNestGraphDirections.actionGlobalDatePicker()

    /**
     * This takes no arguments, and its target and bundle are decided in PersonNestGraphDirections.
     */
    public fun actionGlobalLogoutDialog(): NavDirections =
        PersonNestGraphDirections.actionGlobalLogoutDialog()
  }
}
