/*
 * Builds the NavDirections this login screen can follow: one local action to phone input, plus
 * wrappers that forward every argument unchanged to NavigationGraphDirections for the app-wide
 * global actions. Callers pass the result to NavController.navigate. Defaults declared here apply
 * only when callers go through this class.
 */
package com.selleren.iifans.loginui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selleren.iifans.NavigationGraphDirections
import com.selleren.iifans.R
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
 * The private constructor means only the companion functions are used.
 */
class AuthChoiceFragmentDirections private constructor() {
  companion object {
    /**
     * This action carries no arguments, so an ActionOnlyNavDirections holding just the action id
     * is enough; navigating by that id directly has the same effect.
     */
    public fun actionAuthChoiceFragmentToInputPhoneFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_authChoiceFragment_to_inputPhoneFragment)

    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result):
        NavDirections = NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
        NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null, so a chat room can open without a post attached.
     */
    public fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread,
        roomType, member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond defaults to true and sits before fromAction, so callers who skip it must name
     * fromAction.
     */
    public fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean =
        true, fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond,
        fromAction)

    /**
     * requesCode and fromPage have no defaults and are forwarded in that order.
     */
    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    public fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource,
        myOwnClip, member, fromAction)

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every argument is optional; called with none, it passes isNotMyself, fromChat and fromClip
     * as false, member as null and clipId as -1.
     */
    public fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
        member, fromChat, fromClip, clipId)

    /**
     * Takes the same arguments and defaults as actionGlobalPersonalProfileFragment but forwards to
     * the separate actionGlobalMyProfile action.
     */
    public fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat,
        fromClip, clipId)

    /**
     * fromPush is false unless the caller sets it.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        NavigationGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
