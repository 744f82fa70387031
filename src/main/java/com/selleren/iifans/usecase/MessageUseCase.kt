/*
 * Sets up message streams for one chat thread. The room type and the thread's meta pick a
 * ThreadSourceType, which chooses the collection that message1to1 reads and whether a second,
 * public stream is read as well. Both streams are built once at construction. fetchMoreData
 * replaces them with page fetches that start after last, which refreshLast sets, so callers reread
 * the two properties after each call.
 */
package com.selleren.iifans.usecase

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.selleren.iifans.chat.FirebasePath
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.model.ChatRepository
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.ThreadSourceType
import io.reactivex.Observable

class MessageUseCase(
    private val thread: UserThreadWrapper,
    private val roomType: ChatRoom,
    private val repository: ChatRepository,
    var last: DocumentSnapshot?
) {
    /**
     * Page size for the listens and the page fetches; it is declared before the streams, which
     * read it during construction.
     */
    val QUERY_SIZE: Long = 50

    fun refreshLast(lastMessage: DocumentSnapshot?) {
        last = lastMessage
    }

    /**
     * Declared before the paths and streams because their initializers read it in declaration
     * order.
     */
    val threadSourceType: ThreadSourceType = when (roomType) {
        is ChatRoom.Private -> {
            // A private room whose meta tType is PublicThread is treated as No1to1Yet. Any other
            // value is treated as OneToOne.
            if (thread.meta.tType == IIConfigValue.PublicThread) {
                ThreadSourceType.No1to1Yet
            } else {
                ThreadSourceType.OneToOne
            }
        }
        is ChatRoom.Public -> {
            ThreadSourceType.Public
        }
    }

    /**
     * Path of this thread's own messages; a private thread without a 1-to-1 yet reads the public thread's messages
     */
    val `1to1msgPath`: CollectionReference = when (threadSourceType) {
        is ThreadSourceType.No1to1Yet -> {
            FirebasePath.publicThreadMsgPath(thread.id)
        }
        is ThreadSourceType.OneToOne -> {
            FirebasePath.messagesPath(thread.id)
        }
        is ThreadSourceType.Public -> {
            FirebasePath.publicThreadMsgPath(thread.id)
        }
    }

    /**
     * Set only for a one-to-one thread whose meta has a topic start time; it then points at the
     * public thread under mergeTopicId.
     */
    val publicThreadPath: CollectionReference? = if (threadSourceType is ThreadSourceType.OneToOne
        && thread.meta.topicMsgStartTime != null
    ) {
        FirebasePath.publicThreadMsgPath(thread.meta.mergeTopicId)
    } else null

    /**
     * Only a No1to1Yet thread bounds the listen by the topic start and end times; other types pass
     * null for both.
     */
    var message1to1: Observable<MessageSource> = repository.listenMessages(
        `1to1msgPath`,
        QUERY_SIZE,
        if (threadSourceType is ThreadSourceType.No1to1Yet) {
            thread.meta.topicMsgStartTime
        } else null,
        if (threadSourceType is ThreadSourceType.No1to1Yet) {
            thread.meta.topicMsgEndTime
        } else null
    )
    /**
     * Without a public path this is a single empty Raw result, so subscribers get one empty list.
     */
    var messagePublic: Observable<MessageSource> = publicThreadPath?.let {
        repository.listenMessages(
            it,
            QUERY_SIZE,
            thread.meta.topicMsgStartTime,
            thread.meta.topicMsgEndTime
        )
    } ?: Observable.just(MessageSource.Raw(emptyList()))

    fun fetchMoreData() {
        last?.let {
            message1to1 = repository.fetchMoreData(
                `1to1msgPath`,
                it,
                QUERY_SIZE,
                if (threadSourceType is ThreadSourceType.No1to1Yet) {
                    thread.meta.topicMsgStartTime
                } else null,
                if (threadSourceType is ThreadSourceType.No1to1Yet) {
                    thread.meta.topicMsgEndTime
                } else null
            )

            messagePublic =
                if (publicThreadPath != null && thread.meta.topicMsgStartTime != null) {
                    repository.fetchMoreData(
                        publicThreadPath,
                        it,
                        QUERY_SIZE,
                        thread.meta.topicMsgStartTime,
                        thread.meta.topicMsgEndTime
                    )
                } else {
                    Observable.just(MessageSource.Raw(emptyList()))
                }
        }

        // With no last snapshot there is nothing to page from, so both streams become empty.
        if (last == null) {
            message1to1 = Observable.just(MessageSource.Raw(emptyList()))
            messagePublic = Observable.just(MessageSource.Raw(emptyList()))
        }
    }
}
