/*
 * On a click, watches two calling status nodes for an incoming call and sets up the pickup button.
 * The watcher on id 32611 removes both watchers once that node becomes null or 0. The watcher on
 * the user's own id removes both when a non-zero value appears, and pickup then only shows a
 * toast. Otherwise pickup removes both watchers and writes 32611. Both listeners go into the
 * shared refs so RemoveAllListeners detaches the same instances.
 */
package com.selleren.iifans.mainui

import android.view.View
import android.widget.TextView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.selleren.iifans.R
import com.selleren.iifans.helpers.toast
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class IncomingCallClickListener(private val activity: MainPageActivity,
                                        private val callingOther: Ref.ObjectRef<ValueEventListener?>,
                                        private val removeAllListener: RemoveAllListeners,
                                        private val callingReference: CallingReference,
                                        private val callingMe: Ref.ObjectRef<ValueEventListener?>) : View.OnClickListener {
  override fun onClick(it: View) {

    // 來電中....

    Timber.d("來電中....")

    callingOther.element = object : ValueEventListener {

      override fun onCancelled(p0: DatabaseError) {
        Timber.e(p0.message)
      }

      override fun onDataChange(p0: DataSnapshot) {
        val status = p0.getValue(Int::class.java)
        Timber.d("calling $status")

        // Null and 0 both end the watch. Any other value keeps it running.
        if (status == null) {
          Timber.d("對方已掛，掛斷己方電話")
          removeAllListener()
        } else if (status == 0) {
          Timber.d("其他裝置，掛斷己方電話")
          removeAllListener()
        }

      }
    }

    if (callingOther.element != null)
      callingReference(32611).addValueEventListener(callingOther.element!!)

    callingMe.element = object : ValueEventListener {
      override fun onCancelled(p0: DatabaseError) {
        Timber.e(p0.message)
      }

      override fun onDataChange(p0: DataSnapshot) {

        val status = p0.getValue(Int::class.java)
        // A value listener also fires once with the current value when attached, so pickup is set
        // up immediately. Later changes set it up again.
        if (status != null && status != 0) {
          Timber.d("有隻手機接了電話")

          removeAllListener()
          // Each status change replaces the tv_pickup click listener, so the latest value decides
          // what a tap does.
          activity.findViewById<TextView>(R.id.tv_pickup).setOnClickListener { activity.toast("電話已經被接起") }

        } else {

          activity.findViewById<TextView>(R.id.tv_pickup).setOnClickListener {

            Timber.d("接起電話")

            removeAllListener()
            // Removing the listeners first keeps the user's own watcher from seeing this non-zero
            // write and switching pickup to the toast.
            callingReference(activity.mainViewModel.myId).setValue(32611)
          }
        }

      }

    }
    if (callingMe.element != null)
      callingReference(activity.mainViewModel.myId).addValueEventListener(callingMe.element!!)
  }
}
