/*
 * Takes the response UnlockClipItemCall emits and throws its error if present; otherwise it
 * returns the inner result, which must then be non-null.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.UnlockClip
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal class UnlockClipItemResult : Function<UnlockClip.ResponseJson, UnlockClip.InnerJson> {
  override fun apply(response: UnlockClip.ResponseJson): UnlockClip.InnerJson {
    if (response.error != null) {
      response.error.throwIIException()
    }
    return response.result!!
  }
}
