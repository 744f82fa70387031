/*
 * Sends a self-introduction update and returns its success flag once any response error has been
 * handed to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException
import okhttp3.RequestBody

suspend fun updateSelfIntro(body: RequestBody): Boolean {
    val response = IIRequestProxy.apiInstance.updateSelfIntro(body)
    response.error?.let { it.throwIIException() }
    return response.success
}
