/*
 * Holds the navigation arguments for the browse-resource screen and converts them to and from a
 * Bundle under the keys "resource", "myOwnClip", "member" and "fromAction". For each object
 * argument, toBundle checks at runtime whether the declared class is Parcelable or Serializable
 * and stores it accordingly. fromBundle reads the same keys back and throws if any key is missing.
 * It also rejects a null value for resource or fromAction, while member may be null.
 */
package com.selleren.iifans.media

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.ResourcePlay
import com.selleren.iifans.setting.ActionCategory
import java.io.Serializable

/**
 * Being a data class gives equality and copy, so two argument sets with the same values compare
 * equal.
 */
data class BrowseResourceFragmentArgs(
  val resource: ResourcePlay,
  val myOwnClip: Boolean,
  val member: MemberApi.MemberUI?,
  val fromAction: ActionCategory
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // This tests the declared class, not the instance, so the branch taken is the same on every
    // call. Parcelable is preferred if a type implements both.
    if (Parcelable::class.java.isAssignableFrom(ResourcePlay::class.java)) {
      result.putParcelable("resource", this.resource as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ResourcePlay::class.java)) {
      result.putSerializable("resource", this.resource as Serializable)
    } else {
      // A type that is neither Parcelable nor Serializable cannot be put in a Bundle, so toBundle
      // fails instead of silently dropping the argument.
      throw UnsupportedOperationException(ResourcePlay::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("myOwnClip", this.myOwnClip)
    if (Parcelable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
      // The cast is to a nullable type, so a null member is stored under the key. The key stays
      // present, which fromBundle requires.
      result.putParcelable("member", this.member as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
      result.putSerializable("member", this.member as Serializable?)
    } else {
      throw UnsupportedOperationException(MemberApi.MemberUI::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ActionCategory::class.java)) {
      result.putParcelable("fromAction", this.fromAction as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActionCategory::class.java)) {
      result.putSerializable("fromAction", this.fromAction as Serializable)
    } else {
      throw UnsupportedOperationException(ActionCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BrowseResourceFragmentArgs {
      // Setting the class loader lets the Bundle find the app's own classes when it unparcels the
      // stored objects.
      bundle.classLoader = BrowseResourceFragmentArgs::class.java.classLoader
      val __resource : ResourcePlay?
      if (bundle.containsKey("resource")) {
        if (Parcelable::class.java.isAssignableFrom(ResourcePlay::class.java) ||
            Serializable::class.java.isAssignableFrom(ResourcePlay::class.java)) {
          // bundle.get returns whatever object was stored under the key, whether it was put as
          // Parcelable or Serializable, and it is cast back to the declared type.
          __resource = bundle.get("resource") as ResourcePlay?
        } else {
          throw UnsupportedOperationException(ResourcePlay::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected separately from a missing key, with a different
        // message.
        if (__resource == null) {
          throw IllegalArgumentException("Argument \"resource\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resource\" is missing and does not have an android:defaultValue")
      }
      val __myOwnClip : Boolean
      if (bundle.containsKey("myOwnClip")) {
        // containsKey is checked first because getBoolean would otherwise return false for a
        // missing key and hide the error.
        __myOwnClip = bundle.getBoolean("myOwnClip")
      } else {
        throw IllegalArgumentException("Required argument \"myOwnClip\" is missing and does not have an android:defaultValue")
      }
      val __member : MemberApi.MemberUI?
      if (bundle.containsKey("member")) {
        if (Parcelable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java) ||
            Serializable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
          __member = bundle.get("member") as MemberApi.MemberUI?
        } else {
          throw UnsupportedOperationException(MemberApi.MemberUI::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"member\" is missing and does not have an android:defaultValue")
      }
      val __fromAction : ActionCategory?
      if (bundle.containsKey("fromAction")) {
        if (Parcelable::class.java.isAssignableFrom(ActionCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          __fromAction = bundle.get("fromAction") as ActionCategory?
        } else {
          throw UnsupportedOperationException(ActionCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__fromAction == null) {
          throw IllegalArgumentException("Argument \"fromAction\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fromAction\" is missing and does not have an android:defaultValue")
      }
      // __resource and __fromAction are smart-cast to non-null here because the null checks above
      // throw on every null path.
      return BrowseResourceFragmentArgs(__resource, __myOwnClip, __member, __fromAction)
    }
  }
}
