/*
 * Holds the web view screen's two arguments and converts them to and from a Bundle under the keys
 * "viewType" and "url". toBundle writes both values; fromBundle reads them back and throws
 * IllegalArgumentException when either key is absent or url is null.
 */
package com.selleren.iifans.media

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebviewFragmentArgs(
  val viewType: Int,
  val url: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("viewType", this.viewType)
    result.putString("url", this.url)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebviewFragmentArgs {
      // Set before any value is read from the bundle.
      bundle.classLoader = WebviewFragmentArgs::class.java.classLoader
      val __viewType : Int
      // getInt returns 0 for a missing key, so presence is checked first to keep absence distinct
      // from 0.
      if (bundle.containsKey("viewType")) {
        __viewType = bundle.getInt("viewType")
      } else {
        throw IllegalArgumentException("Required argument \"viewType\" is missing and does not have an android:defaultValue")
      }
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return WebviewFragmentArgs(__viewType, __url)
    }
  }
}
