/*
 * Turns the UnlockResourceItemCall response into its UnlockResult; a present error is thrown and
 * fails the stream, otherwise a null result throws.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal class UnlockResourceItemResult : Function<ChatResponse.UnlockResponse, ChatResponse.UnlockResult> {
  override fun apply(response: ChatResponse.UnlockResponse): ChatResponse.UnlockResult {
    if (response.error != null) {
      response.error.throwIIException()
    }
    return response.result!!
  }
}
