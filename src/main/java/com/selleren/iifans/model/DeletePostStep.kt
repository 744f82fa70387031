/*
 * Holds the id of the post to delete; apply ignores its Boolean input and returns the deletePost
 * request for that id from apiInstance.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class DeletePostStep constructor(private val postItemId: Int) :
    Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> {
        return IIRequestProxy.apiInstance.deletePost(postItemId)
    }
}
