/*
 * Suspending lookup of relations for the given list of ids, returning the result list after
 * passing any error to throwIIException; a null result throws on the non-null assertion.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.throwIIException

class CheckRelationship(
    private val array: List<Int>
) {
    suspend operator fun invoke(): List<MemberApi.Relation> {
        val response = IIRequestProxy.apiInstance.checkRelationship(array)
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.result!!
    }
}
