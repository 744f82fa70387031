/*
 * Carries the media screen's two navigation arguments, requesCode and fromPage, to and from a
 * Bundle. toBundle and fromBundle must use the same keys, and fromPage is stored as Parcelable or
 * Serializable depending on which interface ActionCategory implements.
 */
package com.selleren.iifans.media

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.selleren.iifans.setting.ActionCategory

import java.io.Serializable

data class MediaHomeFragmentArgs(
  val requesCode: Int,
  val fromPage: ActionCategory
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("requesCode", this.requesCode)
    // Parcelable takes precedence over Serializable. An enum is always Serializable, so an enum
    // ActionCategory takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(ActionCategory::class.java)) {
      result.putParcelable("fromPage", this.fromPage as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActionCategory::class.java)) {
      result.putSerializable("fromPage", this.fromPage as Serializable)
    } else {
      throw UnsupportedOperationException(ActionCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MediaHomeFragmentArgs {
      // Points the bundle at this class's loader so a custom fromPage value can be read back.
      bundle.classLoader = MediaHomeFragmentArgs::class.java.classLoader
      val __requesCode : Int
      // Both arguments are required and have no defaults, so a missing key throws
      // IllegalArgumentException instead of returning a partial result.
      if (bundle.containsKey("requesCode")) {
        __requesCode = bundle.getInt("requesCode")
      } else {
        throw IllegalArgumentException("Required argument \"requesCode\" is missing and does not have an android:defaultValue")
      }
      val __fromPage : ActionCategory?
      if (bundle.containsKey("fromPage")) {
        if (Parcelable::class.java.isAssignableFrom(ActionCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(ActionCategory::class.java)) {
          __fromPage = bundle.get("fromPage") as ActionCategory?
        } else {
          throw UnsupportedOperationException(ActionCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just as a missing key is.
        if (__fromPage == null) {
          throw IllegalArgumentException("Argument \"fromPage\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fromPage\" is missing and does not have an android:defaultValue")
      }
      return MediaHomeFragmentArgs(__requesCode, __fromPage)
    }
  }
}
