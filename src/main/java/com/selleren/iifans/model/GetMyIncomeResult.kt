/*
 * Unwraps an income response: a non-null error goes to throwIIException, then the result is taken
 * with !!, so a null result throws NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

internal object GetMyIncomeResult : Function<Income.ResponseJson, Income.Result> {
    override fun apply(response: Income.ResponseJson): Income.Result {
        response.error?.throwIIException()
        return response.result!!
    }
}
