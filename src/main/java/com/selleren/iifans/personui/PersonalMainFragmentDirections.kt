/*
 * Builds the NavDirections objects the personal main screen hands to a NavController, each pairing
 * an action id with a Bundle of arguments. Two private data classes hold the arguments for the
 * self-intro and personal-post actions, and they pack those arguments into a new Bundle each time
 * getArguments is called. Actions without arguments use ActionOnlyNavDirections. The global
 * actions forward to PersonNestGraphDirections, so the shared destinations can also be reached
 * from this screen. The private constructor leaves the companion functions as the only way in.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selleren.iifans.PersonNestGraphDirections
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
import java.io.Serializable

class PersonalMainFragmentDirections private constructor() {
    /**
     * Carries the text already entered and the input type to the self-intro destination; because
     * it is a data class, two instances with equal fields compare equal.
     */
    private data class ActionPersonalProfileFragmentToSelfIntroFragment(
            val existingText: String,
            val inputType: InputType
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_personalProfileFragment_to_selfIntroFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("existingText", this.existingText)
            // The check is made on the InputType class, not on the value, and Parcelable is tried
            // first, so a type implementing both is stored as Parcelable. A Kotlin enum is
            // Serializable and takes the second branch, while any other type makes every
            // getArguments call throw.
            if (Parcelable::class.java.isAssignableFrom(InputType::class.java)) {
                result.putParcelable("inputType", this.inputType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InputType::class.java)) {
                result.putSerializable("inputType", this.inputType as Serializable)
            } else {
                throw UnsupportedOperationException(InputType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * The keys position and notMyself must match what PersonalPostFragmentArgs.fromBundle reads,
     * because fromBundle throws when position is absent.
     */
    private data class ActionPersonalProfileFragmentToPersonalPostFragment(
            val position: Int,
            val notMyself: Boolean = true
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_personalProfileFragment_to_personalPostFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("position", this.position)
            result.putBoolean("notMyself", this.notMyself)
            return result
        }
    }

    companion object {
    /**
     * Carries no arguments, so the destination receives only the action id.
     */
    fun actionSetting(): NavDirections = ActionOnlyNavDirections(R.id.action_setting)

    fun actionPersonalProfileFragmentToSelfIntroFragment(existingText: String, inputType: InputType): NavDirections = ActionPersonalProfileFragmentToSelfIntroFragment(existingText, inputType)

    /**
     * notMyself defaults to true here, matching the data class and the fallback in
     * PersonalPostFragmentArgs, so actionPersonalProfileFragmentToPersonalPostFragment(2) produces
     * position=2 and notMyself=true.
     */
    fun actionPersonalProfileFragmentToPersonalPostFragment(position: Int, notMyself:Boolean =true): NavDirections = ActionPersonalProfileFragmentToPersonalPostFragment(position, notMyself)

    fun actionPersonalProfileFragmentToInfoCenter(): NavDirections = ActionOnlyNavDirections(R.id.action_personalProfileFragment_to_infoCenter)

        /**
         * This function and the ones below build nothing themselves; the returned directions come
         * from PersonNestGraphDirections with the arguments passed through unchanged.
         */
        fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections = PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

        fun actionToLoginFlowGraph(): NavDirections = PersonNestGraphDirections.actionToLoginFlowGraph()

        fun actionGlobalChatRoomFragment(
            thread: UserThreadWrapper,
            roomType: ChatRoom,
            member: MemberApi.MemberUI?,
            post: Post.Result? = null
        ): NavDirections = PersonNestGraphDirections.actionGlobalChatRoomFragment(thread, roomType, member, post)

        fun actionGlobalSearchFragment(search: Int): NavDirections = PersonNestGraphDirections.actionGlobalSearchFragment(search)

        /**
         * needDiamond has a default but comes before the required fromAction, so a caller that
         * omits it must pass fromAction by name.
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
         * clipId defaults to -1 when no clip is given, and all five values are forwarded in the
         * same order.
         */
        fun actionGlobalPersonalProfileFragment(
            isNotMyself: Boolean = false,
            member: MemberApi.MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1
        ): NavDirections = PersonNestGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself, member, fromChat, fromClip, clipId)

        fun actionGlobalMyProfile(
            isNotMyself: Boolean = false,
            member: MemberApi.MemberUI? = null,
            fromChat: Boolean = false,
            fromClip: Boolean = false,
            clipId: Int = -1
        ): NavDirections = PersonNestGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

        fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections = PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

        fun actionGlobalDatePicker(): NavDirections = PersonNestGraphDirections.actionGlobalDatePicker()

        fun actionGlobalLogoutDialog(): NavDirections = PersonNestGraphDirections.actionGlobalLogoutDialog()

    }
}
