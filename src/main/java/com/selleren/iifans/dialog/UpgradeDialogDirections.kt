/*
 * Re-exposes the global navigation actions of NavigationGraphDirections under this class: each
 * companion function passes its arguments unchanged, in the same order, to the function of the
 * same name there and returns the resulting NavDirections. Callers going through this class get
 * the parameter defaults declared here.
 */
package com.selleren.iifans.dialog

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
 * The private constructor leaves the companion functions as the only way to use the class.
 */
class UpgradeDialogDirections private constructor() {
    companion object {
        fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections = NavigationGraphDirections.actionGlobalUpgradeDialog(version)
        fun actionToLoginFlowGraph(): NavDirections = NavigationGraphDirections.actionToLoginFlowGraph()
        /**
         * post defaults to null, so a chat room can be opened without a post.
         */
        fun actionGlobalChatRoomFragment(thread: UserThreadWrapper, roomType: ChatRoom, member: MemberApi.MemberUI?, post: Post.Result? = null): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)
        fun actionGlobalSearchFragment(search: Int): NavDirections = NavigationGraphDirections.actionGlobalSearchFragment(search)
        /**
         * needDiamond defaults to true but sits before the required fromAction, so a caller
         * leaving it out must pass fromAction by name.
         */
        fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean = true, fromAction: ActionCategory): NavDirections = NavigationGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)
        fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)
        fun actionGlobalBrowseResourceFragment(resource: ResourcePlay, myOwnClip: Boolean, member: MemberApi.MemberUI?, fromAction: ActionCategory): NavDirections = NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member, fromAction)
        fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections = NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)
        fun actionGlobalTicketDialog(category: TicketCategory): NavDirections = NavigationGraphDirections.actionGlobalTicketDialog(category)
        /**
         * With every default taken, this opens the profile with isNotMyself false, no member,
         * neither chat nor clip origin, and clipId -1.
         */
        fun actionGlobalPersonalProfileFragment(isNotMyself: Boolean = false, member: MemberApi.MemberUI? = null, fromChat: Boolean = false, fromClip: Boolean = false, clipId: Int = -1): NavDirections = NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat, fromClip, clipId)
        /**
         * Same parameters and defaults as actionGlobalPersonalProfileFragment, but it goes to the
         * actionGlobalMyProfile destination.
         */
        fun actionGlobalMyProfile(isNotMyself: Boolean = false, member: MemberApi.MemberUI? = null, fromChat: Boolean = false, fromClip: Boolean = false, clipId: Int = -1): NavDirections = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)
        fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections = NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)
        fun actionGlobalDatePicker(): NavDirections = NavigationGraphDirections.actionGlobalDatePicker()
        fun actionGlobalLogoutDialog(): NavDirections = NavigationGraphDirections.actionGlobalLogoutDialog()
    }
}
