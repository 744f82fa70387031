/*
 * Reads and writes the two arguments of the personal post screen. toBundle packs position and
 * notMyself under the keys the directions classes use, and fromBundle rebuilds them, requiring
 * position but falling back to true for notMyself.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PersonalPostFragmentArgs(
    val position: Int,
    val notMyself: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("position", this.position)
        result.putBoolean("notMyself", this.notMyself)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalPostFragmentArgs {
            bundle.setClassLoader(PersonalPostFragmentArgs::class.java.classLoader)
            val __position : Int
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
            } else {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
             // A missing key yields true, the same as the constructor default; for example, a
             // Bundle holding only position=3 gives (3, true).
             val __notMyself = if(bundle.containsKey("notMyself")) bundle.getBoolean("notMyself") else true

            return PersonalPostFragmentArgs(__position, __notMyself)
        }
    }
}
