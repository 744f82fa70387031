/*
 * Works like SubscribePersonCall, but for unsubscribing: the Boolean input is unused and the
 * request targets the member id passed in.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import io.reactivex.Observable
import io.reactivex.functions.Function

class UnsubscribePersonCall(val memberId: Int) : Function<Boolean, Observable<JustPost.ResponseJson>> {
  override fun apply(it: Boolean): Observable<JustPost.ResponseJson> {
    return IIRequestProxy.apiInstance.unsubscribePerson(memberId)
  }
}
