/*
 * Lists, for the income-result screen, the global actions of the person nested graph. Each
 * function hands its arguments unchanged to PersonNestGraphDirections and returns the
 * NavDirections built there, for a caller to pass to NavController.navigate. The private
 * constructor makes the companion object the only way in. Defaults declared here are filled in
 * before the call is forwarded.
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

class IncomeResultFragmentDirections private constructor() {
  companion object {
    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

    fun actionToLoginFlowGraph(): NavDirections = PersonNestGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null, so the chat room opens without an attached post unless a caller
     * passes one.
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
     * needDiamond has a default but sits before the required fromAction, so a caller who leaves it
     * out must pass fromAction by name.
     */
    fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory,
    ): NavDirections = PersonNestGraphDirections.actionGlobalPublishDialogFragment(media,
        needDiamond, fromAction)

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
     * viewType and url are forwarded as given, with no check of either.
     */
    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        PersonNestGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every parameter has a default, so a bare call forwards false, null, false, false and -1.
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
     * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment but builds the
     * my-profile action instead.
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
     * fromPush defaults to false when a caller does not set it.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    fun actionGlobalDatePicker(): NavDirections = PersonNestGraphDirections.actionGlobalDatePicker()

    fun actionGlobalLogoutDialog(): NavDirections =
        PersonNestGraphDirections.actionGlobalLogoutDialog()
  }
}
