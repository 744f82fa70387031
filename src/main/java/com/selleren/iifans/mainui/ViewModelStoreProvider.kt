/*
 * Returns the activity's ViewModelStore on each call, as a function object for code that expects a
 * store supplier.
 */
package com.selleren.iifans.mainui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }

}
