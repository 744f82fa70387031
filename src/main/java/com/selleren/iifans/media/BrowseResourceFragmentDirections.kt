/*
 * Provides navigation actions for the browse-resource screen by forwarding every call to the
 * matching global action in NavigationGraphDirections. Each of the fourteen functions passes its
 * arguments through unchanged and in the same order, so the destinations and argument bundles come
 * from NavigationGraphDirections. The returned NavDirections is what a caller hands to a
 * NavController to navigate.
 */
package com.selleren.iifans.media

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

/**
 * The private constructor means the class is never instantiated; callers reach its actions through
 * the companion object.
 */
class BrowseResourceFragmentDirections private constructor() {
  companion object {
    /**
     * Defaults declared here are filled in before forwarding, so NavigationGraphDirections always
     * receives explicit values and its own defaults are not consulted.
     */
    fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    fun actionToLoginFlowGraph(): NavDirections = NavigationGraphDirections.actionToLoginFlowGraph()

    fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond defaults to true, but it sits before the required fromAction, so a caller who
     * wants the default must pass fromAction by name.
     */
    fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond,
        fromAction)

    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip,
        member, fromAction)

    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * With no arguments this opens the profile with isNotMyself false, no member, both origin
     * flags false and clipId -1.
     */
    fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
        member, fromChat, fromClip, clipId)

    fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member,
        fromChat, fromClip, clipId)

    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    fun actionGlobalDatePicker(): NavDirections = NavigationGraphDirections.actionGlobalDatePicker()

    fun actionGlobalLogoutDialog(): NavDirections =
        NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
