/*
 * An RxJava step that stores a received AuthToken's access token in IIRequestProxy, then emits
 * true so the chain can continue.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import io.reactivex.Observable
import io.reactivex.functions.Function

class SaveTokenMapper : Function<MemberApi.AuthToken, Observable<Boolean>> {
  override fun apply(it: MemberApi.AuthToken): Observable<Boolean> {
    IIRequestProxy.setNewToken(it.accessToken)
    // When inspector is null, this block is skipped and only setNewToken receives the token.
    IIRequestProxy.inspector?.run {
      putToken(access = it.accessToken, refresh = it.refreshToken, expiresIn = it.expiresIn)
    }
    return Observable.just(true)
  }
}
