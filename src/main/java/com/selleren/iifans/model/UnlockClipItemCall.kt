/*
 * An Rx step that discards its Boolean input and requests unlocking of the clip whose id was given
 * at construction.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.UnlockClip
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class UnlockClipItemCall(private val clipId: Int) : Function<Boolean, Observable<UnlockClip.ResponseJson>> {
  override fun apply(it: Boolean): Observable<UnlockClip.ResponseJson> {
    return IIRequestProxy.apiInstance.unlockClipItem(clipId)
  }
}
