/*
 * Fetches one member's subscription record; a response error is rethrown, otherwise the result
 * must be non-null or a NullPointerException follows.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.throwIIException

class SubscribePersonRecordSuspend(private val memberId: Int) {
  suspend operator fun invoke(): ChatResponse.SubscribeInfo {
    IIRequestProxy.apiInstance.subscribePersonRecord(memberId).run {
      if (error != null)
        error!!.throwIIException()
      else
        return result!!
    }
  }
}
