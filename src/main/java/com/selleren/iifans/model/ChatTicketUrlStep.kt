/*
 * Holds a package id and, ignoring its Boolean input, returns the chat ticket URL request for that
 * id from apiInstance.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ChatTicketUrlStep(private val packageId: Int) :
    Function<Boolean, Observable<JustPost.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustPost.ResponseJson> {
        return IIRequestProxy.apiInstance.getChatTicketUrl(packageId)
    }
}
