/*
 * An RxJava flatMap step that ignores its Boolean input and issues the subscribe request for the
 * member id given at construction.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import io.reactivex.Observable
import io.reactivex.functions.Function

class SubscribePersonCall(val memberId: Int) : Function<Boolean, Observable<JustPost.ResponseJson>> {
  override fun apply(it: Boolean): Observable<JustPost.ResponseJson> {
    return IIRequestProxy.apiInstance.subscribePerson(memberId)
  }
}
