/*
 * Maps an ignored Boolean to the block-post API observable for the post item id given at
 * construction.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage

import io.reactivex.Observable
import io.reactivex.functions.Function

class BlockPostRequest(
    private val postItemId: Int
) : Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> = IIRequestProxy.apiInstance.blockPost(postItemId)
}
