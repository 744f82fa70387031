/*
 * Builds NavDirections for leaving the token input screen. One factory wraps this screen's own
 * action to the register screen as an action-only direction with no arguments. Every other factory
 * passes its parameters unchanged to the global action of the same name in
 * NavigationGraphDirections, so callers can reach global destinations through this screen's class.
 * The private constructor leaves the companion functions as the only way to use it.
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
 * The constructor is private, so the class is never instantiated and is used only through its
 * companion.
 */
class InputTokenFragmentDirections private constructor() {
  companion object {
    /**
     * Carries no arguments, so the register screen starts with only its own argument defaults.
     */
    fun actionInputTokenFragmentToRegisterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inputTokenFragment_to_registerFragment)

    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    fun actionToLoginFlowGraph(): NavDirections = NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * post defaults to null, so a chat can be opened from a thread, room type and member alone.
     */
    fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)

    fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond defaults to true but comes before the required fromAction, so a caller that
     * leaves it out must pass fromAction by name.
     */
    fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    /**
     * requesCode and fromPage go through unchanged to the media home action.
     */
    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory
    ): NavDirections =
        NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member, fromAction)

    /**
     * Forwards viewType and url as given; the token screen's links pass 1 or 2 with an empty url.
     */
    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every parameter has a default, so a call with no arguments sends isNotMyself false, a null
     * member, both flags false and clipId -1.
     */
    fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections =
        NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat, fromClip, clipId)

    /**
     * Takes the same defaults as actionGlobalPersonalProfileFragment but forwards them to the
     * my-profile action.
     */
    fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections =
        NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

    /**
     * fromPush defaults to false, so only callers that pass true mark the splash screen as reached
     * from a push.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    fun actionGlobalDatePicker(): NavDirections = NavigationGraphDirections.actionGlobalDatePicker()

    fun actionGlobalLogoutDialog(): NavDirections = NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
