/*
 * Holds the two required navigation arguments for InputFragment and moves them to and from a
 * Bundle under the keys "existingText" and "inputType". Reflection at run time decides whether
 * InputType is stored as Parcelable or as Serializable. A type that is neither raises
 * UnsupportedOperationException in both directions. A missing or null argument raises
 * IllegalArgumentException when reading.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class InputFragmentArgs(
    val existingText: String,
    val inputType: InputType,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("existingText", this.existingText)
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(InputType::class.java)) {
            result.putParcelable("inputType", this.inputType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InputType::class.java)) {
            result.putSerializable("inputType", this.inputType as Serializable)
        } else {
            throw UnsupportedOperationException(InputType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputFragmentArgs {
            // Sets this class's loader so a Parcelable or Serializable InputType can be
            // unmarshalled from the bundle.
            bundle.setClassLoader(InputFragmentArgs::class.java.getClassLoader())
            val __existingText : String?
            if (bundle.containsKey("existingText")) {
                __existingText = bundle.getString("existingText")
                if (__existingText == null) {
                    throw IllegalArgumentException("Argument \"existingText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"existingText\" is missing and does not have an android:defaultValue")
            }
            val __inputType : InputType?
            if (bundle.containsKey("inputType")) {
                if (Parcelable::class.java.isAssignableFrom(InputType::class.java) ||
                        Serializable::class.java.isAssignableFrom(InputType::class.java)) {
                    // Bundle.get returns either stored form; a value under this key that is not an
                    // InputType fails the cast with ClassCastException.
                    __inputType = bundle.get("inputType") as InputType?
                } else {
                    throw UnsupportedOperationException(InputType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__inputType == null) {
                    throw IllegalArgumentException("Argument \"inputType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputType\" is missing and does not have an android:defaultValue")
            }
            // Both values have passed their null checks here, so the smart casts to non-null types
            // hold.
            return InputFragmentArgs(__existingText, __inputType)
        }
    }
}
