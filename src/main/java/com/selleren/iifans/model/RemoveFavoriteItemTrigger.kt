/*
 * RxJava trigger that holds a category and id; each apply ignores its Boolean input and calls
 * removeFavoriteItem with those stored values.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import io.reactivex.Observable
import io.reactivex.functions.Function

private class RemoveFavoriteItemTrigger(private val category: Int, private val id: Int): Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> {
        return IIRequestProxy.apiInstance.removeFavoriteItem(category, id)
    }
}
