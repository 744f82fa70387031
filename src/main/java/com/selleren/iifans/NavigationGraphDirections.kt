/*
 * Builds the NavDirections objects for the app's global navigation actions. Each public factory in
 * the companion object wraps its arguments in a private data class. That class's getArguments
 * packs the values into a fresh Bundle under fixed string keys, and its getActionId returns the
 * matching action resource id. Actions without arguments use ActionOnlyNavDirections instead.
 * Object arguments go in as Parcelable when their declared class implements it, otherwise as
 * Serializable, and most required ones throw when their class supports neither.
 */
package com.selleren.iifans

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.MemberApi.MemberUI
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.Post.Result
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.TicketCategory
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; callers only use the companion
 * factories.
 */
class NavigationGraphDirections private constructor() {
  /**
   * Holds the single required version argument; being a data class, two instances with equal
   * versions compare equal.
   */
  private data class ActionGlobalUpgradeDialog(
    public val version: VersionCheck.Result
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the runtime object, so the same branch is taken
        // on every call. If VersionCheck.Result implemented neither interface, the exception would
        // appear each time getArguments runs, not when the direction is created.
        if (Parcelable::class.java.isAssignableFrom(VersionCheck.Result::class.java)) {
          result.putParcelable("version", this.version as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VersionCheck.Result::class.java)) {
          result.putSerializable("version", this.version as Serializable)
        } else {
          throw UnsupportedOperationException(VersionCheck.Result::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * The Bundle keys must match the argument names the destination reads under this action id.
     */
    public override fun getActionId(): Int = R.id.action_global_upgradeDialog
  }

  /**
   * Needs a thread, a room type and a possibly null member; post is optional and defaults to null.
   */
  private data class ActionGlobalChatRoomFragment(
    public val thread: UserThreadWrapper,
    public val roomType: ChatRoom,
    public val member: MemberUI?,
    public val post: Result? = null
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Each argument is written separately, so a failure on a later one throws before any
        // Bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(UserThreadWrapper::class.java)) {
          result.putParcelable("thread", this.thread as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserThreadWrapper::class.java)) {
          result.putSerializable("thread", this.thread as Serializable)
        } else {
          throw UnsupportedOperationException(UserThreadWrapper::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ChatRoom::class.java)) {
          result.putParcelable("roomType", this.roomType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatRoom::class.java)) {
          result.putSerializable("roomType", this.roomType as Serializable)
        } else {
          throw UnsupportedOperationException(ChatRoom::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The cast to Parcelable? lets a null member through, so the "member" key is still
        // written, holding null.
        if (Parcelable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putParcelable("member", this.member as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putSerializable("member", this.member as Serializable?)
        } else {
          throw UnsupportedOperationException(MemberUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike the required arguments, there is no throwing else branch here. If Result
        // implemented neither interface, the "post" key would simply be left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(Result::class.java)) {
          result.putParcelable("post", this.post as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Result::class.java)) {
          result.putSerializable("post", this.post as Serializable?)
        }
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_chatRoomFragment
  }

  /**
   * The search value is stored as a plain Int with no checking of its range.
   */
  private data class ActionGlobalSearchFragment(
    public val search: Int
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The value is stored exactly as given.
        result.putInt("search", this.search)
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_searchFragment
  }

  /**
   * needDiamond defaults to true but sits before the required fromAction. Kotlin callers that skip
   * it must therefore pass fromAction by name.
   */
  private data class ActionGlobalPublishDialogFragment(
    public val media: MediaResult,
    public val needDiamond: Boolean = true,
    public val fromAction: ActionCategory
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MediaResult::class.java)) {
          result.putParcelable("media", this.media as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MediaResult::class.java)) {
          result.putSerializable("media", this.media as Serializable)
        } else {
          throw UnsupportedOperationException(MediaResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Booleans go into the Bundle directly, without the type check used for object arguments.
        result.putBoolean("needDiamond", this.needDiamond)
        if (Parcelable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          result.putParcelable("fromAction", this.fromAction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          result.putSerializable("fromAction", this.fromAction as Serializable)
        } else {
          throw UnsupportedOperationException(ActionCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_publishDialogFragment
  }

  /**
   * The property and its Bundle key are both spelled "requesCode", and the receiving side must
   * read that exact key.
   */
  private data class ActionGlobalMediaHomeFragment(
    public val requesCode: Int,
    public val fromPage: ActionCategory
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Stored as an Int with no range check.
        result.putInt("requesCode", this.requesCode)
        if (Parcelable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          result.putParcelable("fromPage", this.fromPage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          result.putSerializable("fromPage", this.fromPage as Serializable)
        } else {
          throw UnsupportedOperationException(ActionCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_mediaHomeFragment
  }

  /**
   * All four arguments are required at construction, although member may be null.
   */
  private data class ActionGlobalBrowseResourceFragment(
    public val resource: ResourcePlay,
    public val myOwnClip: Boolean,
    public val member: MemberUI?,
    public val fromAction: ActionCategory
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ResourcePlay::class.java)) {
          result.putParcelable("resource", this.resource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourcePlay::class.java)) {
          result.putSerializable("resource", this.resource as Serializable)
        } else {
          throw UnsupportedOperationException(ResourcePlay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Written between the two object arguments; the order does not matter to Bundle lookup.
        result.putBoolean("myOwnClip", this.myOwnClip)
        // Here member is nullable but still keeps the throwing else branch, unlike the profile
        // actions below.
        if (Parcelable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putParcelable("member", this.member as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putSerializable("member", this.member as Serializable?)
        } else {
          throw UnsupportedOperationException(MemberUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          result.putParcelable("fromAction", this.fromAction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          result.putSerializable("fromAction", this.fromAction as Serializable)
        } else {
          throw UnsupportedOperationException(ActionCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_browseResourceFragment
  }

  /**
   * Both values are primitives or String, so this action can never hit the
   * UnsupportedOperationException path.
   */
  private data class ActionGlobalWebviewFragment(
    public val viewType: Int,
    public val url: String
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("viewType", this.viewType)
        // The url is passed through unchanged. An empty string is stored as is.
        result.putString("url", this.url)
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_webviewFragment
  }

  /**
   * Its one required argument follows the same Parcelable-then-Serializable rule.
   */
  private data class ActionGlobalTicketDialog(
    public val category: TicketCategory
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TicketCategory::class.java)) {
          result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TicketCategory::class.java)) {
          result.putSerializable("category", this.category as Serializable)
        } else {
          throw UnsupportedOperationException(TicketCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_ticketDialog
  }

  /**
   * Every argument has a default, so this direction can be built with no arguments at all.
   */
  private data class ActionGlobalPersonalProfileFragment(
    public val isNotMyself: Boolean = false,
    public val member: MemberUI? = null,
    public val fromChat: Boolean = false,
    public val fromClip: Boolean = false,
    public val clipId: Int = -1
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isNotMyself", this.isNotMyself)
        // There is no throwing else branch, so an unsupported MemberUI type would leave out the
        // "member" key rather than fail.
        if (Parcelable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putParcelable("member", this.member as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putSerializable("member", this.member as Serializable?)
        }
        result.putBoolean("fromChat", this.fromChat)
        result.putBoolean("fromClip", this.fromClip)
        // The default of -1 is stored like any other value; the destination decides what it means.
        result.putInt("clipId", this.clipId)
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_personalProfileFragment
  }

  /**
   * Has the same fields, defaults and Bundle keys as ActionGlobalPersonalProfileFragment, but
   * resolves to a different action id. Keys changed in one should be kept in step with the other.
   */
  private data class ActionGlobalMyProfile(
    public val isNotMyself: Boolean = false,
    public val member: MemberUI? = null,
    public val fromChat: Boolean = false,
    public val fromClip: Boolean = false,
    public val clipId: Int = -1
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isNotMyself", this.isNotMyself)
        if (Parcelable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putParcelable("member", this.member as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MemberUI::class.java)) {
          result.putSerializable("member", this.member as Serializable?)
        }
        result.putBoolean("fromChat", this.fromChat)
        result.putBoolean("fromClip", this.fromClip)
        result.putInt("clipId", this.clipId)
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_myProfile
  }

  /**
   * A single flag that defaults to false.
   */
  private data class ActionGlobalSplashScreenFragment(
    public val fromPush: Boolean = false
  ) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Always written, so the destination finds the key even when the default is used.
        result.putBoolean("fromPush", this.fromPush)
        return result
      }

    public override fun getActionId(): Int = R.id.action_global_splashScreenFragment
  }

  /**
   * These factories are the only way to get the private direction classes, and each returns them
   * as plain NavDirections.
   */
  public companion object {
    public fun actionGlobalUpgradeDialog(version: VersionCheck.Result): NavDirections =
        ActionGlobalUpgradeDialog(version)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    public fun actionToLoginFlowGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_login_flow_graph)

    /**
     * The default for post repeats the data class default, so omitting it at either level gives
     * null.
     */
    public fun actionGlobalChatRoomFragment(
      thread: UserThreadWrapper,
      roomType: ChatRoom,
      member: MemberUI?,
      post: Result? = null
    ): NavDirections = ActionGlobalChatRoomFragment(thread, roomType, member, post)

    public fun actionGlobalSearchFragment(search: Int): NavDirections =
        ActionGlobalSearchFragment(search)

    /**
     * For example, actionGlobalPublishDialogFragment(media, fromAction = a) builds a Bundle with
     * needDiamond = true.
     */
    public fun actionGlobalPublishDialogFragment(
      media: MediaResult,
      needDiamond: Boolean = true,
      fromAction: ActionCategory
    ): NavDirections = ActionGlobalPublishDialogFragment(media, needDiamond, fromAction)

    /**
     * Takes both arguments positionally, with no defaults.
     */
    public fun actionGlobalMediaHomeFragment(requesCode: Int, fromPage: ActionCategory):
        NavDirections = ActionGlobalMediaHomeFragment(requesCode, fromPage)

    /**
     * The four arguments go straight through in the same order.
     */
    public fun actionGlobalBrowseResourceFragment(
      resource: ResourcePlay,
      myOwnClip: Boolean,
      member: MemberUI?,
      fromAction: ActionCategory
    ): NavDirections = ActionGlobalBrowseResourceFragment(resource, myOwnClip, member, fromAction)

    /**
     * Does no checking of viewType or url; both are copied into the Bundle as given.
     */
    public fun actionGlobalWebviewFragment(viewType: Int, url: String): NavDirections =
        ActionGlobalWebviewFragment(viewType, url)

    public fun actionGlobalTicketDialog(category: TicketCategory): NavDirections =
        ActionGlobalTicketDialog(category)

    /**
     * Calling this with no arguments gives isNotMyself = false, fromChat = false, fromClip = false
     * and clipId = -1. The "member" key is also present, holding null, when MemberUI is Parcelable
     * or Serializable.
     */
    public fun actionGlobalPersonalProfileFragment(
      isNotMyself: Boolean = false,
      member: MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = ActionGlobalPersonalProfileFragment(isNotMyself, member, fromChat, fromClip,
        clipId)

    /**
     * The parameters and defaults match actionGlobalPersonalProfileFragment; only the action id
     * differs.
     */
    public fun actionGlobalMyProfile(
      isNotMyself: Boolean = false,
      member: MemberUI? = null,
      fromChat: Boolean = false,
      fromClip: Boolean = false,
      clipId: Int = -1
    ): NavDirections = ActionGlobalMyProfile(isNotMyself, member, fromChat, fromClip, clipId)

    /**
     * With no argument, the Bundle holds fromPush = false.
     */
    public fun actionGlobalSplashScreenFragment(fromPush: Boolean = false): NavDirections =
        ActionGlobalSplashScreenFragment(fromPush)

    /**
     * Has no arguments, so it needs no private direction class.
     */
    public fun actionGlobalDatePicker(): NavDirections = ActionOnlyNavDirections(R.id.action_global_datePicker)

    /**
     * Like the date picker action, this only carries its action id.
     */
    public fun actionGlobalLogoutDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_global_logoutDialog)
  }
}
