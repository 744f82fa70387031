/*
 * Stateless singleton that maps an ignored Boolean to the cancel-chat-ticket API observable, which
 * takes no arguments.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost

import io.reactivex.Observable
import io.reactivex.functions.Function

object CancelChatTicketRequest : Function<Boolean, Observable<JustPost.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustPost.ResponseJson> = IIRequestProxy.apiInstance.cancelChatTicket()
}
