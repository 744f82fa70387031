/*
 * Sends an alias update request and returns its success flag once any response error has been
 * handed to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException
import okhttp3.RequestBody

suspend fun updateAlias(body: RequestBody): Boolean {
    val response = IIRequestProxy.apiInstance.updateAlias(body)
    response.error?.let { it.throwIIException() }
    return response.success
}
