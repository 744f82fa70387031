/*
 * Maps a numeric id to the Firebase reference at status/id/calling, the per-user call status node.
 */
package com.selleren.iifans.mainui

import com.google.firebase.database.DatabaseReference

internal class CallingReference(private val firebaseDb: DatabaseReference) : (Int) -> DatabaseReference {
  override fun invoke(id: Int): DatabaseReference {
    return firebaseDb.child("status").child(id.toString()).child("calling")
  }
}
