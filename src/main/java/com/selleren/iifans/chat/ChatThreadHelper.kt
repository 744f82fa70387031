/*
 * Keeps Firestore reads and snapshot listeners for chat threads and messages, and turns their
 * changes into RxJava events. Each listenThreads call sets up two listeners. One watches the
 * member's threads for one blocked state and sends later changes to threadListener. The other
 * watches threads stamped at or after the call and sends their additions to newThreadListener.
 * fetchThreads pages older threads in. For messages, listenMessages emits the newest page and,
 * when the range has no end, adds a live listener to listMessageRef that feeds msgListenerSubject;
 * fetchMoreData pages further back. The registrations and subjects are single object-wide
 * instances shared by every caller.
 */
package com.selleren.iifans.chat

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.selleren.iifans.domain.Message
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.ThreadState
import com.selleren.iifans.domain.UserThreadMeta
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.setting.ThreadCategory
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import timber.log.Timber
import java.util.Date

/**
 * Firestore access for chat: the member's thread list under users/{uid}/threads and the messages
 * under threads/{id}/messages (or publicThreads/{id}/messages).
 */
object ChatThreadHelper {

    /**
     * Field names in the thread documents; LastMessageDate is a dotted path into the nested
     * lastMessage map, which Firestore accepts in where and orderBy.
     */
    private const val UnreadMessages = "unreadMessages"
    private const val Blocked = "blocked"
    private const val Timestamp = "timestamp"
    private const val LastMessageDate = "lastMessage.date"

    /**
     * Listener on the member's threads; changes after the first snapshot go to threadListener.
     */
    var threaRef: ListenerRegistration? = null

    /**
     * Listener on threads created from the moment listenThreads was called; they go to
     * newThreadListener.
     */
    var listNowRef: ListenerRegistration? = null

    /**
     * Live message listeners of the open rooms; the chat room removes them when it is destroyed.
     */
    val listMessageRef: MutableList<ListenerRegistration> = mutableListOf()

    /**
     * Messages that arrive after a room's first page: Add, Modified and Remove.
     */
    val msgListenerSubject: Subject<MessageSource> = PublishSubject.create()

    /**
     * Kept private so outside code can only observe; a PublishSubject has no replay, so a
     * subscriber sees only changes emitted after it subscribes.
     */
    private val threadSubject: Subject<ThreadState> = PublishSubject.create()

    /**
     * Type 0 added, 1 modified, 2 removed.
     */
    val threadListener: Observable<ThreadState>
        get() = threadSubject

    /**
     * Also without replay: a new thread emitted before anyone subscribes is not delivered later.
     */
    private val newThreadSubject: Subject<UserThreadWrapper> = PublishSubject.create()

    val newThreadListener: Observable<UserThreadWrapper>
        get() = newThreadSubject

    /**
     * The Block category selects documents with blocked == true and every other category selects
     * blocked == false, so a document lacking the field matches neither.
     */
    private fun threadQuery(myId: String, category: ThreadCategory): Query =
        FirebasePath.userThreadPath(myId).whereEqualTo(Blocked, category is ThreadCategory.Block)

    /**
     * Gives null when the snapshot has no data; toObject can throw on mismatched field types,
     * which every caller catches.
     */
    private fun DocumentSnapshot.toThread(): UserThreadWrapper? =
        toObject(UserThreadMeta::class.java)?.let { UserThreadWrapper(id, it) }

    /**
     * Replaces the previous listeners. The first snapshot only holds what fetchThreads pages in,
     * so it is skipped; later changes are emitted on threadListener.
     */
    fun listenThreads(myId: String, category: ThreadCategory) {
        // Removing the old registrations first means calling again, e.g. on a category switch,
        // leaves only the newest pair active.
        threaRef?.remove()
        listNowRef?.remove()

        // Captured by this listener only, so each call skips its own first snapshot.
        var first = true
        threaRef = threadQuery(myId, category).addSnapshotListener { snapshot, error ->
            if (error != null || snapshot == null) {
                Timber.e("thread listener error:$error")
                return@addSnapshotListener
            }
            // The first snapshot reports every matching thread as ADDED; forwarding it would
            // repeat what fetchThreads already loaded.
            if (first) {
                first = false
                return@addSnapshotListener
            }
            for (change in snapshot.documentChanges) {
                val type = when (change.type) {
                    DocumentChange.Type.ADDED -> 0
                    DocumentChange.Type.MODIFIED -> 1
                    DocumentChange.Type.REMOVED -> 2
                }
                // A thread that fails to parse is logged and skipped, so the other changes in the
                // same snapshot still go out.
                try {
                    change.document.toThread()?.let { threadSubject.onNext(ThreadState(type, it)) }
                } catch (e: Exception) {
                    Timber.e("error when parsing firestore data:$e")
                }
            }
        }

        // Date() is taken at call time, so only threads with timestamp at or after this call
        // match; this query has no blocked filter.
        listNowRef = FirebasePath.userThreadPath(myId)
            .whereGreaterThanOrEqualTo(Timestamp, Date())
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) {
                    Timber.e("new thread listener error:$error")
                    return@addSnapshotListener
                }
                for (change in snapshot.documentChanges) {
                    // Only additions go out here; later edits to such a thread can only reach
                    // subscribers through the first listener, if it matches that category.
                    if (change.type != DocumentChange.Type.ADDED) continue
                    try {
                        change.document.toThread()?.let { newThreadSubject.onNext(it) }
                    } catch (e: Exception) {
                        Timber.e("error when parsing firestore data:$e")
                    }
                }
            }
    }

    /**
     * One page of threads, newest last message first, whose last message is older than date.
     */
    fun fetchThreads(
        myId: String,
        category: ThreadCategory,
        date: Date,
        limit: Long
    ): Single<List<UserThreadWrapper>> = Single.create { emitter ->
        threadQuery(myId, category)
            .whereLessThan(LastMessageDate, date)
            .orderBy(LastMessageDate, Query.Direction.DESCENDING)
            .limit(limit)
            .get()
            .addOnSuccessListener { snapshot ->
                try {
                    // mapNotNull drops documents with no data, but a parse exception fails the
                    // whole page.
                    emitter.onSuccess(snapshot.documents.mapNotNull { it.toThread() })
                } catch (e: Exception) {
                    // tryOnError does not signal an emitter that is already disposed, so a late
                    // failure does not reach RxJava's global error handler.
                    emitter.tryOnError(e)
                }
            }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    private fun messageQuery(
        ref: CollectionReference,
        limit: Long,
        start: Date?,
        end: Date?
    ): Query {
        // Newest first, so docs[0] is the newest message and the limit keeps the newest ones in
        // range; both bounds are inclusive, e.g. null, null and 30 give the latest 30 messages.
        var query: Query = ref.orderBy(FirebasePath.Date, Query.Direction.DESCENDING)
        start?.let { query = query.whereGreaterThanOrEqualTo(FirebasePath.Date, it) }
        end?.let { query = query.whereLessThanOrEqualTo(FirebasePath.Date, it) }
        return query.limit(limit)
    }

    /**
     * Emits the newest page as Raw. Unless the range has an end, messages newer than that page
     * are then listened to and sent on msgListenerSubject.
     */
    fun listenMessages(
        ref: CollectionReference,
        limit: Long,
        start: Date?,
        end: Date?
    ): Observable<MessageSource> = Observable.create { emitter ->
        messageQuery(ref, limit, start, end).get()
            .addOnSuccessListener { snapshot ->
                val docs = snapshot.documents
                // Raw passes the snapshots themselves, so the caller can hand the oldest one to
                // fetchMoreData as startAfter.
                emitter.onNext(MessageSource.Raw(docs))
                if (end == null) {
                    // With a page whose newest message is dated 10:05, the live listener takes
                    // messages dated after 10:05; an empty page falls back to start, then to epoch
                    // 0, which counts every message as new.
                    val newest = docs.firstOrNull()?.getDate(FirebasePath.Date) ?: start ?: Date(0)
                    // The registration goes into the shared list for the room to remove; this
                    // Observable itself never completes.
                    listMessageRef.add(listenNewMessages(ref, newest))
                }
            }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    /**
     * Ascending, so ADDED changes arrive oldest first; this listener's first snapshot reports as
     * ADDED any message written between the page read and the listener's start.
     */
    private fun listenNewMessages(ref: CollectionReference, after: Date): ListenerRegistration =
        ref.whereGreaterThan(FirebasePath.Date, after)
            .orderBy(FirebasePath.Date)
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) {
                    Timber.e("message listener error:$error")
                    return@addSnapshotListener
                }
                for (change in snapshot.documentChanges) {
                    try {
                        val doc = change.document
                        // The !! turns a document without data into an exception, which is caught
                        // below, so that change is logged and dropped.
                        val message = MessageWrapper(doc.id, doc.toObject(Message::class.java)!!)
                        msgListenerSubject.onNext(
                            when (change.type) {
                                DocumentChange.Type.ADDED -> MessageSource.Add(message)
                                DocumentChange.Type.MODIFIED -> MessageSource.Modified(message)
                                DocumentChange.Type.REMOVED -> MessageSource.Remove(message)
                            }
                        )
                    } catch (e: Exception) {
                        Timber.e("error when parsing firestore data:$e")
                    }
                }
            }

    /**
     * The page after last, as Raw.
     */
    fun fetchMoreData(
        ref: CollectionReference,
        last: DocumentSnapshot,
        limit: Long,
        start: Date?,
        end: Date?
    ): Observable<MessageSource> = Observable.create { emitter ->
        messageQuery(ref, limit, start, end).startAfter(last).get()
            .addOnSuccessListener { snapshot ->
                emitter.onNext(MessageSource.Raw(snapshot.documents))
            }
            .addOnFailureListener { emitter.tryOnError(it) }
    }

    /**
     * Returns the Task itself; the caller handles failure and parses the snapshot.
     */
    fun getMyThread(myId: String, threadId: String): Task<DocumentSnapshot> =
        FirebasePath.userThreadPath(myId).document(threadId).get()

    /**
     * Sets the member's unread counter for this thread to 0; Firestore's update fails when the
     * document does not exist, and any failure is only logged.
     */
    fun clearUnreadMessage(meId: String, threadId: String) {
        FirebasePath.userThreadPath(meId).document(threadId)
            .update(UnreadMessages, 0L)
            .addOnFailureListener { Timber.e("clear unread failed:$it") }
    }
}
