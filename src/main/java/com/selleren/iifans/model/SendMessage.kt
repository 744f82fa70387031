/*
 * Sends a message built as a request body and returns the resulting ticket info after passing any
 * reported error to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.throwIIException
import okhttp3.RequestBody

internal suspend fun sendMessage(requestBody: RequestBody): ChatResponse.TicketInfo {
    val response = IIRequestProxy.apiInstance.sendMessage(requestBody)

    response.error?.let { it.throwIIException() }
    return response.result!!
}
