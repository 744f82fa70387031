/*
 * Gathers the navigation graph's global actions so code reached from the ticket dialog can build
 * them under this class name. Each companion function forwards its arguments unchanged to the
 * matching NavigationGraphDirections factory and returns that NavDirections, which the caller
 * hands to a NavController to navigate. No state is kept and the calls have no required order; the
 * only things added here are the default values.
 */
package com.selleren.iifans.chat

import androidx.navigation.NavDirections

import com.selleren.iifans.NavigationGraphDirections
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.TicketCategory

/**
 * The private constructor means no instance can be made, so the companion functions are the only
 * way to use this class.
 */
class TicketDialogDirections private constructor() {
  companion object {
    fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?
    ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(
        thread = thread,
        roomType = roomType,
        member = member
    )

    fun actionGlobalSearchFragment(search: Int): NavDirections =
        NavigationGraphDirections.actionGlobalSearchFragment(search = search)

    /**
     * When a caller leaves out needDiamond, true is still passed through to the graph.
     */
    fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalPublishDialogFragment(
        media = media,
        needDiamond = needDiamond,
        fromAction = fromAction
    )

    /**
     * The named argument requesCode must match the graph factory's parameter name, so the two can
     * only be renamed together.
     */
    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(
        requesCode = requesCode,
        fromPage = fromPage
    )

    fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberApi.MemberUI?,
      fromAction: ActionCategory
    ): NavDirections = NavigationGraphDirections.actionGlobalBrowseResourceFragment(
        resource = resource,
        myOwnClip = myOwnClip,
        member = member,
        fromAction = fromAction
    )

    fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        NavigationGraphDirections.actionGlobalWebviewFragment(viewType = viewType, url = url)

    fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        NavigationGraphDirections.actionGlobalTicketDialog(category = category)

    /**
     * A call with no arguments passes isNotMyself false, member null, fromChat and fromClip false,
     * and clipId -1.
     */
    fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(
        isNotMyself = isNotMyself,
        member = member,
        fromChat = fromChat,
        fromClip = fromClip,
        clipId = clipId
    )

    /**
     * With no argument, fromPush is false.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush = fromPush)
  }
}
