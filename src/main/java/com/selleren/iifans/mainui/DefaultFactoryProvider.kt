/*
 * Returns the activity's default ViewModelProvider.Factory on each call, as a function object
 * passed wherever a factory supplier is expected.
 */
package com.selleren.iifans.mainui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }

}
