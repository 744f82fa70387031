/*
 * Maps an ignored Boolean to the add-favorite API observable for the stored category and id, so
 * the call can chain after a step that emits a Boolean.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage

import io.reactivex.Observable
import io.reactivex.functions.Function

class AddFavoriteItemRequest(
    private val category: Int,
    private val id: Int
) : Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> = IIRequestProxy.apiInstance.addFavoriteItem(category, id)
}
