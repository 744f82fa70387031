/*
 * Ignores its Boolean input and returns the unlock request Observable for the resource id fixed at
 * construction, for use in flatMap.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class UnlockResourceItemCall(private val resourceId: Int) :
  Function<Boolean, Observable<ChatResponse.UnlockResponse>> {
  override fun apply(it: Boolean): Observable<ChatResponse.UnlockResponse> {
    return IIRequestProxy.apiInstance.unlockResourceItem(resourceId)
  }
}
