/*
 * Sends the given request body to the voice diamond-deduction endpoint and returns its CallResult
 * result, handing any error to throwIIException first.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.CallResult
import com.selleren.iifans.domain.throwIIException
import okhttp3.RequestBody

internal suspend fun deductDiamondVoiceRequest(requestBody: RequestBody): CallResult.Result {
    val json = IIRequestProxy.apiInstance.deductDiamondVoice(requestBody)
    json.error?.run { this.throwIIException() }
    return json.result!!
}
