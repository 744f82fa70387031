/*
 * Uploads a clip's description, point and video part, and returns the whole response once any
 * error has gone to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun uploadClip(
    description: RequestBody,
    point: RequestBody,
    videoSource: MultipartBody.Part
): JustMessage.ResponseJson {
    val response = IIRequestProxy.apiInstance.uploadClip(description, point, videoSource)
    response.error?.let { it.throwIIException() }
    return response
}
