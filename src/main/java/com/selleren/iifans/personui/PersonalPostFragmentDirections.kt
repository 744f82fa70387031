/*
 * Lists the navigation actions available from the personal post screen, each a thin forward to
 * PersonNestGraphDirections that returns its NavDirections unchanged. The class holds no state,
 * and its private constructor leaves the companion functions as the only entry points. Unlike
 * PersonalMainFragmentDirections, it has no screen-local actions, only the shared global ones. A
 * signature change in PersonNestGraphDirections therefore has to be repeated in both lists.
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

class PersonalPostFragmentDirections private constructor() {
    companion object {
        fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections = PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

        fun actionToLoginFlowGraph(): NavDirections = PersonNestGraphDirections.actionToLoginFlowGraph()

        /**
         * post may be null and defaults to null, so callers may leave it out.
         */
        fun actionGlobalChatRoomFragment(
            thread: UserThreadWrapper,
            roomType: ChatRoom,
            member: MemberApi.MemberUI?,
            post: Post.Result? = null
        ): NavDirections = PersonNestGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)

        fun actionGlobalSearchFragment(search: Int): NavDirections = PersonNestGraphDirections.actionGlobalSearchFragment(search)

        /**
         * needDiamond has a default but precedes the required fromAction, so a caller that skips
         * it must name fromAction explicitly.
         */
        fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean = true, fromAction: ActionCategory): NavDirections = PersonNestGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

        fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections = PersonNestGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

        fun actionGlobalBrowseResourceFragment(
            resource: ResourcePlay,
            myOwnClip: Boolean,
            member: MemberApi.MemberUI?,
            fromAction: ActionCategory
        ): NavDirections = PersonNestGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member, fromAction)

        fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections = PersonNestGraphDirections.actionGlobalWebviewFragment(viewType, url)

        fun actionGlobalTicketDialog(category: TicketCategory): NavDirections = PersonNestGraphDirections.actionGlobalTicketDialog(category)

        /**
         * Called with no arguments, this yields isNotMyself=false, member=null, fromChat=false,
         * fromClip=false and clipId=-1.
         */
        fun actionGlobalPersonalProfileFragment(
            isNotMyself: Boolean = false,
            member: MemberApi.MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1
        ): NavDirections = PersonNestGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat, fromClip, clipId)

        /**
         * Takes the same parameters and defaults as actionGlobalPersonalProfileFragment but
         * forwards to actionGlobalMyProfile instead.
         */
        fun actionGlobalMyProfile(
            isNotMyself: Boolean = false,
            member: MemberApi.MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1
        ): NavDirections = PersonNestGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

        /**
         * fromPush stays false unless the caller passes it.
         */
        fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections = PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

        fun actionGlobalDatePicker(): NavDirections = PersonNestGraphDirections.actionGlobalDatePicker()

        fun actionGlobalLogoutDialog(): NavDirections = PersonNestGraphDirections.actionGlobalLogoutDialog()

    }
}
