/*
 * Holds the required integer search navigation argument and converts it to and from a Bundle under
 * the key "search".
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(val search: Int) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("search", this.search)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val __search : Int
            // A bundle without the key throws instead of falling back, because the argument has no
            // default value.
            if (bundle.containsKey("search")) {
                __search = bundle.getInt("search")
            } else {
                throw IllegalArgumentException("Required argument \"search\" is missing and does not have an android:defaultValue")
            }
            return SearchFragmentArgs(__search)
        }
    }
}
