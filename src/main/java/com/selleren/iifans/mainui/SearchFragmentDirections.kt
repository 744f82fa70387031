/*
 * Builds the navigation actions offered from the search screen. Each companion function forwards
 * its arguments unchanged to the function of the same name on NavigationGraphDirections and
 * returns that NavDirections. Some parameters get default values here, and those defaults are
 * applied before the call is forwarded. The private constructor means callers only reach this code
 * through the companion.
 */
package com.selleren.iifans.mainui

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
 * Cannot be instantiated; callers use only the static-style companion functions below.
 */
class SearchFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        NavigationGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
        NavigationGraphDirections.actionToLoginFlowGraph()

    /**
     * Only post has a default (null), so member must always be passed, even when it is null.
     */
    public fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null,
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but comes before the required fromAction. A caller who relies on
     * the default must therefore pass fromAction by name, for example
     * actionGlobalPublishDialogFragment(media, fromAction = x).
     */
    public fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean = true,
        fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    public fun actionGlobalBrowseResourceFragment(resource: ResourcePlay, myOwnClip: Boolean,
        member: MemberApi.MemberUI?, fromAction: ActionCategory): NavDirections =
        NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member,
        fromAction)

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Calling this with no arguments forwards (false, null, false, false, -1). A clipId of -1 is
     * the value used when no clip is given.
     */
    public fun actionGlobalPersonalProfileFragment(isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null, fromChat: Boolean = false, fromClip: Boolean = false, clipId: Int
        = -1): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
        member, fromChat, fromClip, clipId)

    /**
     * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment but forwards
     * them to a different graph action.
     */
    public fun actionGlobalMyProfile(isNotMyself: Boolean = false, member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false, fromClip: Boolean = false, clipId: Int = -1): NavDirections =
        NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip,
        clipId)

    /**
     * fromPush defaults to false, so only callers that pass true mark the splash as push-started.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        NavigationGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        NavigationGraphDirections.actionGlobalLogoutDialog()
  }
}
