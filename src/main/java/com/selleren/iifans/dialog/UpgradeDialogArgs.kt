/*
 * Carries the single VersionCheck.Result argument of UpgradeDialog under the key "version".
 * toBundle stores it as a Parcelable or a Serializable, depending on which interface the class
 * implements. fromBundle reads it back and rejects a missing or null value. Both throw
 * UnsupportedOperationException when the class implements neither interface.
 */
package com.selleren.iifans.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.domain.VersionCheck
import java.io.Serializable

data class UpgradeDialogArgs(
    val version: VersionCheck.Result
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(VersionCheck.Result::class.java)) {
            result.putParcelable("version", this.version as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(VersionCheck.Result::class.java)) {
                result.putSerializable("version", this.version as Serializable)
            } else {
                throw UnsupportedOperationException(VersionCheck.Result::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpgradeDialogArgs {
            // Setting the app's class loader lets the bundle unmarshal the app's own
            // VersionCheck.Result class.
            bundle.classLoader = UpgradeDialogArgs::class.java.classLoader
            val __version : VersionCheck.Result?
            if (bundle.containsKey("version")) {
                if (Parcelable::class.java.isAssignableFrom(VersionCheck.Result::class.java) ||
                        Serializable::class.java.isAssignableFrom(VersionCheck.Result::class.java)) {
                    // bundle.get returns the value in either stored form, so one cast covers both
                    // branches.
                    __version = bundle.get("version") as VersionCheck.Result?
                    if(__version == null) {
                        throw IllegalArgumentException("Argument \"version\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(VersionCheck.Result::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than a null
                // value.
                throw IllegalArgumentException("Required argument \"version\" is missing and does" +
                        " not have an android:defaultValue")
            }
            return UpgradeDialogArgs(__version)
        }
    }
}
