/*
 * Holds the splash screen's one navigation argument and converts it to and from a Bundle under the
 * key "fromPush".
 */
package com.selleren.iifans.loginui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SplashScreenFragmentArgs(
  val fromPush: Boolean = false
) : NavArgs {
  @Suppress("CanBeVal")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("fromPush", this.fromPush)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SplashScreenFragmentArgs {
      bundle.classLoader = SplashScreenFragmentArgs::class.java.classLoader
      val __fromPush : Boolean
      // A missing key falls back to false, which matches the constructor default.
      if (bundle.containsKey("fromPush")) {
        __fromPush = bundle.getBoolean("fromPush")
      } else {
        __fromPush = false
      }
      return SplashScreenFragmentArgs(__fromPush)
    }
  }
}
