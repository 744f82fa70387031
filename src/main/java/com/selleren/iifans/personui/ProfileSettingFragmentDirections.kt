/*
 * Supplies the NavDirections used to leave the profile settings screen. Each companion function
 * returns an object that pairs an action id with a Bundle of arguments for a NavController. Three
 * actions are built here: one carries a SubSettingPage through the private ActionSub class, and
 * two carry no arguments and use ActionOnlyNavDirections. Every other function forwards its
 * parameters unchanged to PersonNestGraphDirections, which owns those ids and their argument
 * packing. The companion keeps no state between calls.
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
import com.selleren.iifans.setting.SubSettingPage
import com.selleren.iifans.setting.TicketCategory
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
public class ProfileSettingFragmentDirections private constructor() {
  public companion object {
    /**
     * The page is wrapped in ActionSub, and its bundle is built only when the navigation component
     * calls getArguments.
     */
    public fun actionSub(enumType: SubSettingPage): NavDirections = ActionSub(enumType)

    /**
     * This function takes no arguments, so ActionOnlyNavDirections carries just the action id and
     * an empty bundle.
     */
    public fun actionToLoginFlowGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_login_flow_graph)

    public fun
        actionProfileSettingFragmentToPaymentQueryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingFragment_to_paymentQueryFragment)

    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

    /**
     * post defaults to null so callers without a post can leave it out, and a null member is
     * passed through as is.
     */
    public fun actionGlobalChatRoomFragment(
        thread: UserThreadWrapper,
        roomType: ChatRoom,
        member: MemberApi.MemberUI?,
        post: Post.Result? = null,
    ): NavDirections = PersonNestGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
        PersonNestGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but comes before the required fromAction, so a caller that leaves
     * it out must name fromAction.
     */
    public fun actionGlobalPublishDialogFragment(
        media: MediaResult,
        needDiamond: Boolean = true,
        fromAction: ActionCategory,
    ): NavDirections = PersonNestGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond,
        fromAction)

    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = PersonNestGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    public fun actionGlobalBrowseResourceFragment(
        resource: ResourcePlay,
        myOwnClip: Boolean,
        member: MemberApi.MemberUI?,
        fromAction: ActionCategory,
    ): NavDirections = PersonNestGraphDirections.actionGlobalBrowseResourceFragment(resource,
        myOwnClip, member, fromAction)

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        PersonNestGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalTicketDialog(category)

    /**
     * With the defaults the profile opens with every flag false, no member and a clipId of -1, and
     * callers override only what they need.
     */
    public fun actionGlobalPersonalProfileFragment(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1,
    ): NavDirections = PersonNestGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
        member, fromChat, fromClip, clipId)

    /**
     * This has the same parameters and defaults as actionGlobalPersonalProfileFragment but goes
     * through a separate global action.
     */
    public fun actionGlobalMyProfile(
        isNotMyself: Boolean = false,
        member: MemberApi.MemberUI? = null,
        fromChat: Boolean = false,
        fromClip: Boolean = false,
        clipId: Int = -1,
    ): NavDirections = PersonNestGraphDirections.actionGlobalMyProfile(isNotMyself, member,
        fromChat, fromClip, clipId)

    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        PersonNestGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        PersonNestGraphDirections.actionGlobalLogoutDialog()
  }

  /**
   * As a data class, two ActionSub values built for the same page compare equal and share a hash
   * code.
   */
  private data class ActionSub(
    public val enumType: SubSettingPage,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_sub

    /**
     * The suppression silences a compiler warning on the two casts below, which run only after the
     * isAssignableFrom checks have passed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored with
        // putParcelable. Either way the value goes under the "enumType" key that
        // SubSettingFragmentArgs.fromBundle reads.
        if (Parcelable::class.java.isAssignableFrom(SubSettingPage::class.java)) {
          result.putParcelable("enumType", this.enumType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubSettingPage::class.java)) {
          result.putSerializable("enumType", this.enumType as Serializable)
        } else {
          // These checks depend only on the class, so if SubSettingPage implements neither
          // interface this throws on every call.
          throw UnsupportedOperationException(SubSettingPage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
