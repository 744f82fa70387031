/*
 * Holds TicketDialog's single required category argument and converts it to and from a Bundle
 * under the key "category". toBundle picks Parcelable or Serializable storage by checking
 * TicketCategory's class at runtime. fromBundle accepts the bundle only when the key is present
 * and its value is non-null, and throws IllegalArgumentException otherwise.
 */
package com.selleren.iifans.chat

import android.os.Bundle
import android.os.Parcelable
import com.selleren.iifans.setting.TicketCategory
import androidx.navigation.NavArgs
import java.io.Serializable

data class TicketDialogArgs(
    val category : TicketCategory
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared TicketCategory class, not on the instance. A type that is
        // neither Parcelable nor Serializable makes every call throw.
        if (Parcelable::class.java.isAssignableFrom(TicketCategory::class.java)) {
            result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TicketCategory::class.java)) {
            result.putSerializable("category", this.category as Serializable)
        } else {
            throw UnsupportedOperationException(TicketCategory::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketDialogArgs {
            // Setting this class's loader lets bundle.get rebuild the app's TicketCategory classes
            // when restoring them.
            bundle.classLoader = TicketDialogArgs::class.java.classLoader
            val __category : TicketCategory?
            if (bundle.containsKey("category")) {
                if (Parcelable::class.java.isAssignableFrom(TicketCategory::class.java) ||
                        Serializable::class.java.isAssignableFrom(TicketCategory::class.java)) {
                    // The cast allows a null value so that the explicit null check below can
                    // report it with a clear message.
                    __category = bundle.get("category") as TicketCategory?
                } else {
                    throw UnsupportedOperationException(TicketCategory::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__category == null) {
                    throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            return TicketDialogArgs(__category)
        }
    }
}
