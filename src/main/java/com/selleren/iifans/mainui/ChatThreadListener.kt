/*
 * Opens the private thread for a fetched thread document. If the document has a string invitedBy
 * field, it is converted to UserThreadMeta and opened directly. Otherwise the inviter is cut from
 * threadId, and the user's thread collection is queried for entries with that invitedBy value.
 * Each match is opened.
 */
package com.selleren.iifans.mainui

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.selleren.iifans.chat.FirebasePath
import com.selleren.iifans.domain.UserThreadMeta
import com.selleren.iifans.domain.UserThreadWrapper
import timber.log.Timber

internal class ChatThreadListener(val activity: MainPageActivity, val threadId: String, val id: String) : OnSuccessListener<DocumentSnapshot> {

    override fun onSuccess(documentSnapshot: DocumentSnapshot?) {

      Timber.d("success called ," + documentSnapshot)

      val invitedBy = documentSnapshot?.data?.get("invitedBy") as? String

      if (invitedBy != null) {
        // toObject can yield null. In that case let skips the navigation and nothing opens.
        val meta = documentSnapshot?.toObject(UserThreadMeta::class.java)
        meta?.let {
          val wrapper = UserThreadWrapper(threadId, it)
          activity.goPrivateThread(wrapper)
        }
      } else {

        // Drops the first four characters of threadId. A threadId shorter than four characters
        // throws StringIndexOutOfBoundsException.
        val inviteBy = threadId.substring(4)

        val task = FirebasePath.userThreadPath(id)
                                .whereEqualTo("invitedBy", inviteBy)
                                .get()

        task.addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
          override fun onSuccess(it: QuerySnapshot) {

            // Every matching document calls goPrivateThread, so several matches open several
            // threads. No match opens nothing.
            it.documents.forEach { document ->

              val meta = document?.toObject(UserThreadMeta::class.java)

              meta?.let {

                val wrapper = UserThreadWrapper(document.id, meta)
                Timber.e("" + wrapper.toString())

                activity.goPrivateThread(wrapper)
              }
            }

          }
        })

      }
    }
  }
