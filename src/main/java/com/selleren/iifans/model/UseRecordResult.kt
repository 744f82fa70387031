/*
 * Unwraps a use-record response into its result list: a non-null error goes to throwIIException
 * first, and a null result throws NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.UseRecord
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

internal object UseRecordResult : Function<UseRecord.ResponseJson, List<UseRecord.Result>> {
    override fun apply(response: UseRecord.ResponseJson): List<UseRecord.Result> {
        response.error?.throwIIException()
        return response.result!!
    }
}
