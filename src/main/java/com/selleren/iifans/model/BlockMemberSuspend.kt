/*
 * Coroutine form of blocking a member: invoking it awaits the suspend API call with the stored
 * body, passes any error to throwIIException, then returns success.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException

import okhttp3.RequestBody

class BlockMemberSuspend(private val requestBody: RequestBody) {
    suspend operator fun invoke(): Boolean {
        val response = IIRequestProxy.apiInstance.blockMemberSuspend(requestBody)
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.success
    }
}
