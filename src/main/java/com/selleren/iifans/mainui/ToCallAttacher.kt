/*
 * Adds the given listener to the user's own calling node. Each call adds it again, and nothing
 * here removes it.
 */
package com.selleren.iifans.mainui

import com.google.firebase.database.ValueEventListener

internal class ToCallAttacher(private val activity: MainPageActivity,
                             private val callingReference: CallingReference,
                             private val toCallListener: ValueEventListener) : () -> Unit {
  override fun invoke() {
    callingReference(activity.mainViewModel.myId).addValueEventListener(toCallListener)
  }
}
