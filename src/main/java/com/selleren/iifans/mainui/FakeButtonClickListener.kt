/*
 * On click, deletes the current user's entry at the reference keyed by their id, then reads the
 * entry keyed by 32611 once and sets it to 0 when it holds that same id.
 */
package com.selleren.iifans.mainui

import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import timber.log.Timber

class FakeButtonClickListener(
        private val activity: MainPageActivity,
        private val reference: (Int) -> DatabaseReference,
        private val removeAllListener: () -> Unit,
        private val toCallListener: ValueEventListener
) : View.OnClickListener {
    override fun onClick(it: View?) {
        reference(activity.mainViewModel.myId).apply {
            removeAllListener()
            // toCallListener is detached before removeValue, so that listener gets no change event
            // from the deletion.
            removeEventListener(toCallListener)
            removeValue()
            reference(32611).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    Timber.e(error.message)
                }

                override fun onDataChange(p0: DataSnapshot) {
                    val receivedKey: Int? = p0.getValue(Int::class.java)

                    Timber.d("p0:$p0")

                    // A missing value or a different id leaves the entry as it is.
                    if (receivedKey != null && receivedKey == activity.mainViewModel.myId)
                        reference(32611).setValue(0)
                }
            })
        }
    }
}
