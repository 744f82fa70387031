/*
 * Lets home-screen code reach the app's global navigation actions by forwarding each call
 * unchanged to NavigationGraphDirections and returning whatever direction object it builds. The
 * private constructor and companion object make this a static holder that keeps no state. Several
 * builders declare default arguments, so callers can omit those values and the defaults are passed
 * on to the graph action.
 */
package com.selleren.iifans.mainui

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
 * The private constructor means no instance can be created, so every builder is called through the
 * companion object.
 */
class HomeFragmentDirections private constructor() {
    companion object {
        fun actionGlobalUpgradeDialog(version: VersionCheck.Result) =
            NavigationGraphDirections.actionGlobalUpgradeDialog(version)

        fun actionToLoginFlowGraph() = NavigationGraphDirections.actionToLoginFlowGraph()

        /**
         * post defaults to null, so a chat opened without a post can leave it out.
         */
        fun actionGlobalChatRoomFragment(
            thread: UserThreadWrapper,
            roomType: ChatRoom,
            member: MemberApi.MemberUI?,
            post: Post.Result? = null
        ) = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)

        fun actionGlobalSearchFragment(search: Int) =
            NavigationGraphDirections.actionGlobalSearchFragment(search)

        /**
         * needDiamond defaults to true, but fromAction after it has no default, so a caller that
         * omits needDiamond must pass fromAction by name.
         */
        fun actionGlobalPublishDialogFragment(
            media: MediaResult,
            needDiamond: Boolean = true,
            fromAction: ActionCategory
        ) = NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

        fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory) =
            NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

        fun actionGlobalBrowseResourceFragment(resource: ResourcePlay, myOwnClip: Boolean, member: MemberApi.MemberUI?, fromAction: ActionCategory) =
            NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member, fromAction)

        fun actionGlobalWebviewFragment(viewType: Int, url: String) =
            NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

        fun actionGlobalTicketDialog(category: TicketCategory) =
            NavigationGraphDirections.actionGlobalTicketDialog(category)

        /**
         * Every parameter has a default, so a call with no arguments forwards isNotMyself=false,
         * member=null, fromChat=false, fromClip=false and clipId=-1.
         */
        fun actionGlobalPersonalProfileFragment(
            isNotMyself: Boolean = false,
            member: MemberApi.MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1,
        ) = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat, fromClip, clipId)

        /**
         * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment but
         * forwards to a different graph action; a change to one set of defaults does not reach the
         * other.
         */
        fun actionGlobalMyProfile(
            isNotMyself: Boolean = false,
            member: MemberApi.MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1
        ) = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

        /**
         * fromPush defaults to false when not given.
         */
        fun actionGlobalSplashScreenFragment(fromPush: Boolean = false) =
            NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

        fun actionGlobalDatePicker() = NavigationGraphDirections.actionGlobalDatePicker()

        fun actionGlobalLogoutDialog() = NavigationGraphDirections.actionGlobalLogoutDialog()
    }
}
