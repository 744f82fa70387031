/*
 * An RxJava Function that ignores its Boolean input and sends the like call with the item id and
 * body fixed at construction; LikePostResult checks the reply.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.RequestBody

internal class LikePostRequest(private val itemId : Int, private val body: RequestBody) : Function<Boolean, Observable<JustPost.ResponseJson>> {
   override fun apply(it: Boolean): Observable<JustPost.ResponseJson>
           = IIRequestProxy.apiInstance.likePost(itemId, body)
}
