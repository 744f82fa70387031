/*
 * Maps an ignored Boolean to the create-chat-thread API observable, posting the request body
 * captured at construction.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.RequestBody

class CreateChatThreadRequest(
    private val body: RequestBody
) : Function<Boolean, Observable<JustPost.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustPost.ResponseJson> = IIRequestProxy.apiInstance.createChatThread(body)
}
