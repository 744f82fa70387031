/*
 * Offers the navigation actions available from the publish dialog, each as a NavDirections that
 * pairs an action id with an argument Bundle. The one action that belongs to this screen, to the
 * chat room, is built here by a private data class that packs its four arguments into a Bundle on
 * demand. Every other factory passes its parameters unchanged to NavigationGraphDirections, whose
 * global actions are shared across screens. Callers only see the NavDirections interface, so the
 * private class stays hidden, while its data-class equality lets two directions with the same
 * arguments compare equal.
 */
package com.selleren.iifans.media

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selleren.iifans.NavigationGraphDirections
import com.selleren.iifans.R
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.MemberApi.MemberUI
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.TicketCategory
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point, and no instance
 * is ever made.
 */
class PublishDialogFragmentDirections private constructor() {
    /**
     * thread and roomType are required, member may be null, and post defaults to null so callers
     * can leave it out.
     */
    private data class ActionPublishDialogFragmentToChatRoomFragment(
        val thread: UserThreadWrapper,
        val roomType: ChatRoom,
        val member: MemberUI?,
        val post: Post.Result? = null
    ) : NavDirections {
        /**
         * The navigation component resolves this id against the current destination's actions to
         * find where to go.
         */
        override fun getActionId(): Int = R.id.action_publishDialogFragment_to_chatRoomFragment

        /**
         * A fresh Bundle is built on every call, so changes made to one returned Bundle do not
         * reach later calls.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Each argument goes in under its own name using the first interface its declared
                // type implements, Parcelable ahead of Serializable. A type with neither interface
                // makes the call throw.
                if (Parcelable::class.java.isAssignableFrom(UserThreadWrapper::class.java)) {
                    result.putParcelable("thread", this.thread as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserThreadWrapper::class.java)) {
                    result.putSerializable("thread", this.thread as Serializable)
                } else {
                    throw UnsupportedOperationException(UserThreadWrapper::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(ChatRoom::class.java)) {
                    result.putParcelable("roomType", this.roomType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChatRoom::class.java)) {
                    result.putSerializable("roomType", this.roomType as Serializable)
                } else {
                    throw UnsupportedOperationException(ChatRoom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(MemberUI::class.java)) {
                    // A null member is still written under "member", so the key is present with a
                    // null value rather than absent.
                    result.putParcelable("member", this.member as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MemberUI::class.java)) {
                    result.putSerializable("member", this.member as Serializable?)
                } else {
                    throw UnsupportedOperationException(MemberUI::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike the three arguments above, post has no throwing branch, so if Post.Result
                // implemented neither interface the "post" key would simply be left out. A null
                // post is written with a null value.
                if (Parcelable::class.java.isAssignableFrom(Post.Result::class.java)) {
                    result.putParcelable("post", this.post as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Post.Result::class.java)) {
                    result.putSerializable("post", this.post as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * Returns this screen's own chat-room action. The same four arguments can also go through
         * actionGlobalChatRoomFragment below, which uses the graph-wide action instead.
         */
        fun actionPublishDialogFragmentToChatRoomFragment(
            thread: UserThreadWrapper,
            roomType: ChatRoom,
            member: MemberUI?,
            post: Post.Result? = null
        ): NavDirections = ActionPublishDialogFragmentToChatRoomFragment(thread, roomType, member,
                post)

        fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
                NavigationGraphDirections.actionGlobalUpgradeDialog(version)

        fun actionToLoginFlowGraph(): NavDirections =
                NavigationGraphDirections.actionToLoginFlowGraph()

        fun actionGlobalChatRoomFragment(
            thread: UserThreadWrapper,
            roomType: ChatRoom,
            member: MemberUI?,
            post: Post.Result? = null
        ): NavDirections = NavigationGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
                member, post)

        fun actionGlobalSearchFragment(search: Int): NavDirections =
                NavigationGraphDirections.actionGlobalSearchFragment(search)

        /**
         * Reopens the publish dialog through the global action. needDiamond keeps the same true
         * default that PublishDialogFragmentArgs applies when reading the Bundle.
         */
        fun actionGlobalPublishDialogFragment(
            media: MediaResult,
            needDiamond: Boolean = true,
            fromAction: ActionCategory
        ): NavDirections = NavigationGraphDirections.actionGlobalPublishDialogFragment(media,
                needDiamond, fromAction)

        fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
                NavDirections = NavigationGraphDirections.actionGlobalMediaHomeFragment(requesCode,
                fromPage)

        fun actionGlobalBrowseResourceFragment(
            resource: ResourcePlay,
            myOwnClip: Boolean,
            member: MemberUI?,
            fromAction: ActionCategory
        ): NavDirections = NavigationGraphDirections.actionGlobalBrowseResourceFragment(resource,
                myOwnClip, member, fromAction)

        fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
                NavigationGraphDirections.actionGlobalWebviewFragment(viewType, url)

        fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
                NavigationGraphDirections.actionGlobalTicketDialog(category)

        /**
         * Both profile factories share the same defaults, with member null and clipId -1, so a
         * call with no arguments passes only those defaults.
         */
        fun actionGlobalPersonalProfileFragment(
            isNotMyself: Boolean = false,
            member: MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1
        ): NavDirections =
                NavigationGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member,
                        fromChat, fromClip, clipId)

        fun actionGlobalMyProfile(
            isNotMyself: Boolean = false,
            member: MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1
        ): NavDirections = NavigationGraphDirections.actionGlobalMyProfile(isNotMyself, member,
                fromChat, fromClip, clipId)

        fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
                NavigationGraphDirections.actionGlobalSplashScreenFragment(fromPush)

        fun actionGlobalDatePicker(): NavDirections =
                NavigationGraphDirections.actionGlobalDatePicker()

        fun actionGlobalLogoutDialog(): NavDirections =
                NavigationGraphDirections.actionGlobalLogoutDialog()
    }
}
