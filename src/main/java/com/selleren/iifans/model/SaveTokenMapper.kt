package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import io.reactivex.Observable
import io.reactivex.functions.Function

class SaveTokenMapper : Function<MemberApi.AuthToken, Observable<Boolean>> {
  override fun apply(it: MemberApi.AuthToken): Observable<Boolean> {
    IIRequestProxy.newToken = it.accessToken
    // newToken changes even when inspector is null, and putToken is then skipped.
    IIRequestProxy.inspector?.run {
      putToken(accessToken = it.accessToken, refreshToken = it.refreshToken, expiresIn = it.expiresIn)
    }
    return Observable.just(true)
  }
}
