/*
 * Gathers the navigation graph's global actions so the clip screens can build them under this
 * class name. Each companion function passes its arguments unchanged to the matching
 * NavigationGraphDirections factory and returns the NavDirections it gets back, which a
 * NavController then navigates with. Nothing is cached or shared between calls, and the only logic
 * added here is the default values for some parameters.
 */
package com.selleren.iifans.mainui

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
 * Because the constructor is private, callers can only use the companion functions.
 */
class ClipFragmentDirections private constructor() {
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
     * If needDiamond is omitted, true is forwarded.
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

    fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(
        requesCode = requesCode,
        fromPage = fromPage
    )

    /**
     * member may be null, and it is forwarded as is along with the other three arguments.
     */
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
     * All parameters have defaults; for example, passing only fromClip true and clipId 5 also
     * sends isNotMyself false and member null.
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
     * Omitting the argument sends fromPush false.
     */
    fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush = fromPush)
  }
}
