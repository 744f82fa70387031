/*
 * Suspending call that cancels a follow using the stored request body, passes any error to
 * throwIIException and returns the response's success flag.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException

import okhttp3.RequestBody

class CancelFollow(
    private val requestBody: RequestBody
) {
    suspend operator fun invoke(): Boolean {
        val response = IIRequestProxy.apiInstance.cancelFollow(requestBody)
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.success
    }
}
