/*
 * Queries income for the span between two timestamps and returns the result once any reported
 * error has gone to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.throwIIException

internal suspend fun queryIncome(startTimestamp: Long, endTimestamp: Long): Income.Result {
    val response = IIRequestProxy.apiInstance.queryIncome(startTimestamp, endTimestamp)

    response.error?.let { it.throwIIException() }
    return response.result!!
}
