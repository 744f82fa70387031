/*
 * Extracts the unsubscribe result string and throws the response error first if one exists; unlike
 * SubscribePersonResult, it requires a non-null result.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

class UnsubscribePersonResult : Function<JustPost.ResponseJson, String> {
  override fun apply(response: JustPost.ResponseJson): String {
    if (response.error != null) {
      response.error.throwIIException()
    }
    return response.result!!
  }
}
