/*
 * Maps a subscribe response to its result string, which may be null; a non-null error is thrown
 * instead, failing the Rx stream.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

class SubscribePersonResult : Function<JustPost.ResponseJson, String?> {
  override fun apply(response: JustPost.ResponseJson): String? {
    if (response.error != null) {
      response.error.throwIIException()
    }
    return response.result
  }
}
