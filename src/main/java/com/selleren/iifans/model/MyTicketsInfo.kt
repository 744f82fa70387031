/*
 * Requests ticket package info and returns its result list after passing any reported error to
 * throwIIException; a null result throws NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.throwIIException

internal suspend fun myTicketsInfo(): List<ChatResponse.ChatPackageInfo> {
    val response = IIRequestProxy.apiInstance.myTicketsInfo()

    response.error?.let { it.throwIIException() }
    return response.result!!
}
