/*
 * Central naming for Firestore: string constants for field and collection names, plus helpers that
 * turn ids into references on the default FirebaseFirestore instance. Thread and public-thread
 * helpers differ only in the top collection, and both nest messages under the thread document.
 */
package com.selleren.iifans.chat

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

object FirebasePath {
    const val YourUid = "yourUid"
    const val MyUid = "myUid"
    const val SenderId = "senderId"
    const val Threads = "threads"
    const val Date = "date"
    const val MType = "mType"
    const val Text = "text"
    const val PublicThreads = "publicThreads"
    const val Users = "users"
    const val Messages = "messages"
    const val InvitedBy = "invitedBy"
    const val LastMessageTimestamp = "lastMessageTimestamp"
    const val ReadByReceiver = "readByReceiver"
    const val UploadStatus = "uploadStatus"
    const val Description = "description"
    const val Point = "point"
    const val Url = "url"

    /**
     * Always the same document inside the test collection, and it takes no id.
     */
    fun rootPathDebug():DocumentReference = FirebaseFirestore.getInstance().collection("test").document("20191209")
    fun rootPath(collectionId: String): CollectionReference = FirebaseFirestore.getInstance().collection(collectionId)
    fun threadPath(threadId: String):DocumentReference = rootPath(Threads).document(threadId)
    fun publicThreadPath(threadId: String):DocumentReference = rootPath(PublicThreads).document(threadId)
    /**
     * Gives publicThreads/{threadId}/messages, while messagesPath below gives
     * threads/{threadId}/messages.
     */
    fun publicThreadMsgPath(threadId: String):CollectionReference = rootPath(PublicThreads).document(threadId).collection(Messages)
    fun messagesPath(threadId: String):CollectionReference = rootPath(Threads).document(threadId).collection(Messages)
    fun userPath(myUid:String):DocumentReference = rootPath(Users).document(myUid)
    /**
     * Per-user thread lists live under users/{myUid}/threads, apart from the top-level threads
     * collection.
     */
    fun userThreadPath(myUid:String):CollectionReference = rootPath(Users).document(myUid).collection(Threads)


}
