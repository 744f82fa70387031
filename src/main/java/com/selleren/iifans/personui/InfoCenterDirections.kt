/*
 * Offers, for the message-center screen, the global actions of the person nested graph. Each
 * function is a one-line pass-through to the PersonNestGraphDirections function of the same name,
 * and it returns the NavDirections object built there. A caller hands that object to
 * NavController.navigate. Since the constructor is private, nobody creates instances, and callers
 * reach the functions only through the companion.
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

class InfoCenterDirections private constructor() {
  companion object {
    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

    fun actionToLoginFlowGraph(): NavDirections = PersonNestGraphDirections.actionToLoginFlowGraph()

    /**
     * Only post has a default (null), so thread, roomType and a possibly null member must always
     * be supplied.
     */
    fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null,
    ): NavDirections = PersonNestGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    fun actionGlobalSearchFragment(search: Int): NavDirections =
        PersonNestGraphDirections.actionGlobalSearchFragment(search)

    /**
     * The default of true for needDiamond is used only when a caller names fromAction, because
     * fromAction comes after it with no default of its own.
     */
    fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory,
    ): NavDirections = PersonNestGraphDirections.actionGlobalPublishDialogFragment(media,
        needDiamond, fromAction)

    /**
     * requesCode and fromPage are passed through exactly as received.
     */
    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory,
    ): NavDirections = PersonNestGraphDirections.actionGlobalBrowseResourceFragment(resource,
        myOwnClip, member, fromAction)

    /**
     * No check is made on url here, and an empty string is forwarded as it is.
     */
    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        PersonNestGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalTicketDialog(category)

    /**
     * With no arguments, this forwards isNotMyself=false, member=null, fromChat=false,
     * fromClip=false and clipId=-1.
     */
    fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1,
    ): NavDirections = PersonNestGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
        member, fromChat, fromClip, clipId)

    /**
     * Its parameter list matches actionGlobalPersonalProfileFragment, but it forwards to the
     * my-profile action.
     */
    fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1,
    ): NavDirections = PersonNestGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat,
        fromClip, clipId)

    /**
     * Leaving fromPush out sends false.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    fun actionGlobalDatePicker(): NavDirections = PersonNestGraphDirections.actionGlobalDatePicker()

    fun actionGlobalLogoutDialog(): NavDirections =
        PersonNestGraphDirections.actionGlobalLogoutDialog()
  }
}
