/*
 * Holds a post item id; apply ignores its Boolean input and returns the dislikePost request for
 * that id from apiInstance.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class DislikePostStep(private val itemId: Int) :
    Function<Boolean, Observable<JustPost.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustPost.ResponseJson> {
        return IIRequestProxy.apiInstance.dislikePost(itemId)
    }
}
