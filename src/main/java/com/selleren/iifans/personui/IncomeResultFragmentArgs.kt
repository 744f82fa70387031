/*
 * Moves the income-result screen's two arguments, an Income.Details array and a title, in and out
 * of a Bundle for the Navigation NavArgs contract. toBundle writes them under the keys "details"
 * and "title", and fromBundle reads the same keys back, so the key strings in both methods must
 * stay identical.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.domain.Income

data class IncomeResultFragmentArgs(
    val details: Array<Income.Details>,
    val title: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The array goes in as parcelables, and fromBundle casts each element back to
        // Income.Details, so an element of any other type would fail there with
        // ClassCastException.
        result.putParcelableArray("details", this.details as Array<out Parcelable>)
        result.putString("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IncomeResultFragmentArgs {
            // The class loader is set before any read so that the parcelled elements can be
            // rebuilt as this app's classes.
            bundle.classLoader = IncomeResultFragmentArgs::class.java.classLoader
            val __details : Array<Income.Details>?
            if (bundle.containsKey("details")) {
                __details = bundle.getParcelableArray("details")?.map{it as Income.Details}?.toTypedArray()
                if (__details == null) {
                    throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return IncomeResultFragmentArgs(__details, __title)
        }
    }
}
