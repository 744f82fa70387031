/*
 * Closed set of chat message events for exhaustive when handling. Add, Modified and Remove each
 * carry one MessageWrapper. Origin and Pagination carry raw Firestore snapshot lists, OriginDone
 * and PaginationDone carry converted MessageWrapper lists, and each of these four keeps a nullable
 * last snapshot beside its page.
 */
package com.selleren.iifans.domain

import com.google.firebase.firestore.DocumentSnapshot

sealed class MessageSource  {

    data class Add(val value: MessageWrapper): MessageSource()

    data class Modified(val value: MessageWrapper): MessageSource()

    data class Remove(val value: MessageWrapper):  MessageSource()

    data class Origin(val value: List<DocumentSnapshot>, val last: DocumentSnapshot?): MessageSource()

    data class Pagination(val value: List<DocumentSnapshot>, val last: DocumentSnapshot?): MessageSource()

    data class OriginDone(val value: List<MessageWrapper>, val last: DocumentSnapshot?): MessageSource()

    data class PaginationDone(val value: List<MessageWrapper>, val last: DocumentSnapshot?): MessageSource()

    /**
     * Snapshots with no last cursor, unlike the page variants above.
     */
    data class Raw(val value: List<DocumentSnapshot>): MessageSource()

    data class Merged(val value: List<MessageWrapper>): MessageSource()

    /**
     * Singleton carrying no data, for the case with no message.
     */
    object NoMesssage: MessageSource()

}
