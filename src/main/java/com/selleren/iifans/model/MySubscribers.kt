/*
 * Requests one page of subscribers and returns its result list, first passing any reported error
 * to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.throwIIException

internal suspend fun mySubscribers(page: Int, perPage: Int): List<ChatResponse.SubscribeInfo> {
    val response = IIRequestProxy.apiInstance.mySubscribers(page, perPage)

    response.error?.let { it.throwIIException() }
    // If no error is reported but the result is null, the non-null assertion throws
    // NullPointerException.
    return response.result!!
}
