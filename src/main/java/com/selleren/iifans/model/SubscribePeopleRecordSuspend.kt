/*
 * Fetches one page of subscription records, with page and perPage fixed at construction, and
 * returns the list or throws the response error.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.throwIIException

class SubscribePeopleRecordSuspend(
  private val page: Int,
  private val perPage: Int
) {
  suspend operator fun invoke(): List<ChatResponse.SubscribeInfo> {
    IIRequestProxy.apiInstance.subscribePeopleRecord(page, perPage).run {
      if (error != null)
        error!!.throwIIException()
      else
        return result!!
    }
  }

}
