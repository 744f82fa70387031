/*
 * Suspending check of a resource by its md5 string, returning the response's success flag after
 * any error is handed to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException

class CheckResource(private val md5: String) {

    suspend operator fun invoke(): Boolean {
        val response = IIRequestProxy.apiInstance.checkResource(md5)
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.success
    }
}
