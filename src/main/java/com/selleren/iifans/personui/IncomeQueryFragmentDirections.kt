/*
 * Builds the navigation actions that can be started from the income query screen. The one local
 * action puts an array of Income.Details and a title into a Bundle under the keys "details" and
 * "title", which IncomeResultFragment reads back through its navArgs. Every other factory method
 * passes its arguments unchanged to PersonNestGraphDirections, so the enclosing graph's global
 * actions can be reached from this screen through one class. The private constructor means callers
 * use only the companion object.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selleren.iifans.PersonNestGraphDirections
import com.selleren.iifans.R
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.TicketCategory

public class IncomeQueryFragmentDirections private constructor() {
  /**
   * Because this is a data class, equals and hashCode use the details Array by reference, so two
   * instances with equal contents in different arrays are not equal.
   */
  private data class ActionPaymentQueryFragmentToIncomeResultFragment(
    public val details: Array<Income.Details>,
    public val title: String
  ) : NavDirections {
    /**
     * This id must match an action declared in the navigation graph, or navigate fails at runtime.
     */
    public override fun getActionId(): Int = R.id.action_paymentQueryFragment_to_incomeResultFragment

    @SuppressWarnings("CheckResult")
      public override fun getArguments(): Bundle {
        val result = Bundle()
        // The keys "details" and "title" must match the argument names the destination's generated
        // args read, or those arguments are missing on arrival.
        result.putParcelableArray("details", this.details)
        result.putString("title", this.title)
        return result
      }
  }

  public companion object {
    /**
     * Returns the private class as plain NavDirections, so callers can only pass it to a
     * NavController.
     */
    public fun actionPaymentQueryFragmentToIncomeResultFragment(
      details: Array<Income.Details>,
      title: String
    ): NavDirections = ActionPaymentQueryFragmentToIncomeResultFragment(details, title)

    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        PersonNestGraphDirections.actionGlobalUpgradeDialog(version)

    public fun actionToLoginFlowGraph(): NavDirections =
        PersonNestGraphDirections.actionToLoginFlowGraph()

    /**
     * Only post has a default (null); member is nullable but must still be passed explicitly.
     */
    public fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberApi.MemberUI?,
      post: Post.Result? = null
    ): NavDirections = PersonNestGraphDirections.actionGlobalChatRoomFragment(thread, roomType,
        member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
        PersonNestGraphDirections.actionGlobalSearchFragment(search)

    /**
     * needDiamond has a default but comes before fromAction, which has none, so a caller that
     * skips needDiamond must name fromAction.
     */
    public fun actionGlobalPublishDialogFragment(media: MediaResult, needDiamond: Boolean = true,
        fromAction: ActionCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalMediaHomeFragment(requesCode, fromPage)

    public fun actionGlobalBrowseResourceFragment(resource: ResourcePlay, myOwnClip: Boolean,
        member: MemberApi.MemberUI?, fromAction: ActionCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalBrowseResourceFragment(resource, myOwnClip, member,
        fromAction)

    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        PersonNestGraphDirections.actionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        PersonNestGraphDirections.actionGlobalTicketDialog(category)

    /**
     * Every parameter has a default, so a call with no arguments uses isNotMyself false, no
     * member, not from chat or clip, and clipId -1.
     */
    public fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = PersonNestGraphDirections.actionGlobalPersonalProfileFragment(isNotMyself,
        member, fromChat, fromClip, clipId)

    /**
     * Same parameters and defaults as actionGlobalPersonalProfileFragment, forwarded to the
     * separate my-profile action.
     */
    public fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberApi.MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = PersonNestGraphDirections.actionGlobalMyProfile(isNotMyself, member, fromChat,
        fromClip, clipId)

    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        PersonNestGraphDirections.actionGlobalSplashScreenFragment(fromPush)

    public fun actionGlobalDatePicker(): NavDirections =
        PersonNestGraphDirections.actionGlobalDatePicker()

    public fun actionGlobalLogoutDialog(): NavDirections =
        PersonNestGraphDirections.actionGlobalLogoutDialog()
  }
}
