/*
 * Sends the given request body to the video diamond-deduction endpoint and returns its CallResult
 * result, handing any error to throwIIException first.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.CallResult
import com.selleren.iifans.domain.throwIIException
import okhttp3.RequestBody

internal suspend fun deductDiamondVideoRequest(requestBody: RequestBody): CallResult.Result {
    val json = IIRequestProxy.apiInstance.deductDiamondVideo(requestBody)
    json.error?.run { this.throwIIException() }
    return json.result!!
}
