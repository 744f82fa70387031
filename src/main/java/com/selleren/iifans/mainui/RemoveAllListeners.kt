/*
 * Detaches the listeners held in the two shared refs from their nodes: callingMe from the user's
 * own id and callingOther from 32611. A null ref is skipped. The refs are not cleared, so later
 * calls target the same listeners.
 */
package com.selleren.iifans.mainui

import com.google.firebase.database.ValueEventListener
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class RemoveAllListeners(private val activity: MainPageActivity,
                                 private val callingMe: Ref.ObjectRef<ValueEventListener?>,
                                 private val callingReference: CallingReference,
                                 private val callingOther: Ref.ObjectRef<ValueEventListener?>) : () -> Unit {
  override fun invoke() {

    Timber.d("removeAllListener called")
    callingMe.element?.let { callingReference(activity.mainViewModel.myId).removeEventListener(callingMe.element!!) }
    callingOther.element?.let { callingReference.invoke(32611).removeEventListener(callingOther.element as ValueEventListener) }
  }
}
