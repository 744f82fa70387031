/*
 * Carries the three arguments of the publish dialog and converts them to and from a Bundle under
 * the keys "media", "needDiamond" and "fromAction". toBundle writes each value with the Bundle
 * call that matches its type, trying Parcelable before Serializable. fromBundle reads the same
 * keys back and fails fast when a required value is absent or null. needDiamond is the only
 * optional argument and falls back to true on both paths, so a round trip through toBundle and
 * fromBundle gives an equal object.
 */
package com.selleren.iifans.media

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.setting.ActionCategory
import java.io.Serializable

data class PublishDialogFragmentArgs(
    val media: MediaResult,
    val needDiamond:Boolean = true,
    val fromAction:ActionCategory
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored with
        // putParcelable. A type that implements neither makes toBundle throw instead of returning
        // a partial Bundle.
        if (Parcelable::class.java.isAssignableFrom(MediaResult::class.java)) {
            result.putParcelable("media", this.media as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MediaResult::class.java)) {
            result.putSerializable("media", this.media as Serializable)
        } else {
            throw UnsupportedOperationException(MediaResult::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("needDiamond", this.needDiamond)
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
        fun fromBundle(bundle: Bundle): PublishDialogFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the app's own Parcelable classes
            // rather than relying on a loader that may not see them.
            bundle.classLoader = PublishDialogFragmentArgs::class.java.classLoader
            val __media : MediaResult?
            if (bundle.containsKey("media")) {
                if (Parcelable::class.java.isAssignableFrom(MediaResult::class.java) ||
                        Serializable::class.java.isAssignableFrom(MediaResult::class.java)) {
                    // bundle.get returns whichever form was stored, so the same cast works for
                    // values written by putParcelable and by putSerializable.
                    __media = bundle.get("media") as MediaResult?
                } else {
                    throw UnsupportedOperationException(MediaResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__media == null) {
                    throw IllegalArgumentException("Argument \"media\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"media\" is missing and does not have an android:defaultValue")
            }
            var __needDiamond : Boolean
            if (bundle.containsKey("needDiamond")) {
                __needDiamond = bundle.getBoolean("needDiamond")
            } else {
                // A missing key, not a false value, gives true, matching the constructor default.
                // A stored false stays false.
                __needDiamond = true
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
            // All three locals are non-null here, because each missing or null case above has
            // already thrown.
            return PublishDialogFragmentArgs(__media, __needDiamond, __fromAction)
        }
    }
}
