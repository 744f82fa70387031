/*
 * Uploads one multipart resource and returns the response's success flag after any error has been
 * handed to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException
import okhttp3.MultipartBody

suspend fun uploadResource(resource: MultipartBody.Part): Boolean {
    val response = IIRequestProxy.apiInstance.uploadResource(resource)
    response.error?.let { it.throwIIException() }
    return response.success
}
