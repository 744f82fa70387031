/*
 * An RxJava Function that ignores its Boolean input and returns the income Observable for the
 * timestamps fixed at construction; GetMyIncomeResult unwraps that response.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.Income

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class GetMyIncomeRequest(private val startTimestamp : Int, private val endTimestamp : Int) : Function<Boolean, Observable<Income.ResponseJson>> {
    override fun apply(it: Boolean): Observable<Income.ResponseJson>
            = IIRequestProxy.apiInstance.getMyIncome(startTimestamp, endTimestamp)
}
