/*
 * On a click, reads the calling status under the user's own id and under id 32611 once each, and
 * places a call only when both are free. Each read pushes true into its own subject when the value
 * is null or 0; otherwise it shows a toast and pushes nothing. The zipped stream emits only after
 * both subjects have emitted. It then writes 32611 to the user's own node and attaches the call
 * listener through toCall.
 */
package com.selleren.iifans.mainui

import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.helpers.toast
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

internal class CallClickListener(private val activity: MainPageActivity,
                                private val callingReference: CallingReference,
                                private val toCall: ToCallAttacher) : View.OnClickListener {
  override fun onClick(it: View) {


    val isMeFree = PublishSubject.create<Boolean>()
    val isOtherFree = PublishSubject.create<Boolean>()

    // 確認自己身上沒有其他電話在撥打
    callingReference(activity.mainViewModel.myId).addListenerForSingleValueEvent(object : ValueEventListener {
      override fun onCancelled(p0: DatabaseError) {
        Timber.e(p0.message)
      }

      override fun onDataChange(p0: DataSnapshot) {

        val status = p0.getValue(Int::class.java)
        // A missing value counts as free, just like 0. Any other number blocks the call.
        if (status != null && status != 0) {

          activity.toast("其他裝置在使用電話")

        } else {
          Timber.d("無裝置使用，可以打電話")
          isMeFree.onNext(true)
        }
      }
    })

    callingReference(32611).addListenerForSingleValueEvent(object : ValueEventListener {

      override fun onCancelled(p0: DatabaseError) {
        Timber.e(p0.message)
      }

      override fun onDataChange(p0: DataSnapshot) {

        val status = p0.getValue(Int::class.java)

        if (status != null && status != 0) {
          activity.toast("對象忙線中")
        } else {
          Timber.d("可以打電話")
          isOtherFree.onNext(true)
        }

      }
    })

    // Zip pairs the first value of each subject. Each subject only ever emits true, so the
    // combined value is always true.
    val zip = Observable.zip(isMeFree, isOtherFree, BiFunction<Boolean, Boolean, Boolean> { t1, t2 ->
      t1 && t2
    })

    zip.transformMain(activity)
       .subscribe(Consumer {
         Timber.d("打電話...")
         // The user's own node is marked non-zero before toCall attaches its listener to that same
         // node.
         callingReference(activity.mainViewModel.myId).setValue(32611)
         toCall()

       }, Consumer {

       })


  }
}
