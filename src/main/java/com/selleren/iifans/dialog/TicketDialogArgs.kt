/*
 * Carries the dialog's one required navigation argument, a TicketCategory, into and out of a
 * Bundle under the key "category". toBundle stores it as Parcelable or as Serializable, depending
 * on which one TicketCategory's class implements. fromBundle reads it back and throws when the key
 * is missing, the stored value is null, or the type supports neither form.
 */
package com.selleren.iifans.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.setting.TicketCategory
import java.io.Serializable

data class TicketDialogArgs(
    val category: TicketCategory
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class rather than the instance, and Parcelable is
        // chosen when both interfaces apply.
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
            // The class loader is set before reading so the stored category's class can be
            // resolved when the value is restored.
            bundle.classLoader = TicketDialogArgs::class.java.classLoader
            val __category : TicketCategory?
            if (bundle.containsKey("category")) {
                if (Parcelable::class.java.isAssignableFrom(TicketCategory::class.java) ||
                        Serializable::class.java.isAssignableFrom(TicketCategory::class.java)) {
                    __category = bundle.get("category") as TicketCategory?
                    if (__category == null) {
                        throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TicketCategory::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default value, so a missing key fails here instead of
                // yielding a fallback.
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            return TicketDialogArgs(__category)
        }
    }
}
