/*
 * Holds the one required argument of the sub-setting screen and converts it to and from a Bundle
 * under the "enumType" key. toBundle writes the value the same way ActionSub.getArguments does.
 * fromBundle reads it back and rejects a bundle where the key is missing or its value is null.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.setting.SubSettingPage
import java.io.Serializable
import kotlin.jvm.JvmStatic

public data class SubSettingFragmentArgs(
  public val enumType: SubSettingPage,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable-before-Serializable order matches ActionSub, so both produce the same bundle
    // for the same page.
    if (Parcelable::class.java.isAssignableFrom(SubSettingPage::class.java)) {
      result.putParcelable("enumType", this.enumType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SubSettingPage::class.java)) {
      result.putSerializable("enumType", this.enumType as Serializable)
    } else {
      throw UnsupportedOperationException(SubSettingPage::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SubSettingFragmentArgs {
      // The class loader is set before reading so that a Parcelable value can be rebuilt with this
      // app's classes.
      bundle.setClassLoader(SubSettingFragmentArgs::class.java.classLoader)
      val __enumType : SubSettingPage?
      if (bundle.containsKey("enumType")) {
        if (Parcelable::class.java.isAssignableFrom(SubSettingPage::class.java) ||
            Serializable::class.java.isAssignableFrom(SubSettingPage::class.java)) {
          // Bundle.get returns the stored object whichever put method wrote it, so one cast covers
          // both branches.
          __enumType = bundle.get("enumType") as SubSettingPage?
        } else {
          throw UnsupportedOperationException(SubSettingPage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected like a missing one, which keeps
        // enumType non-null.
        if (__enumType == null) {
          throw IllegalArgumentException("Argument \"enumType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"enumType\" is missing and does not have an android:defaultValue")
      }
      return SubSettingFragmentArgs(__enumType)
    }
  }
}
