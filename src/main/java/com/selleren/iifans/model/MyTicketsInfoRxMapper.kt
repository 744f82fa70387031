/*
 * RxJava mapper that reduces a ticket package response to its result list, handing any reported
 * error to throwIIException first.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

private object MyTicketsInfoRxMapper: Function<ChatResponse.ChatPackageInfoResponse, List<ChatResponse.ChatPackageInfo>?> {
    override fun apply(response: ChatResponse.ChatPackageInfoResponse): List<ChatResponse.ChatPackageInfo>? {
        response.error?.let { it.throwIIException() }
        // No non-null check is made here, so a null result is passed on as null.
        return response.result
    }

}
