/*
 * Fetches one page of purchased items; a non-null error goes to throwIIException first, and a null
 * result throws NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.BuyItems
import com.selleren.iifans.domain.throwIIException

internal suspend fun fetchPurchasedItems(page : Int, perPage : Int) : List<BuyItems.Result> {
    val res = IIRequestProxy.apiInstance.getPurchasedItems(page, perPage)
    res.error?.throwIIException()
    return res.result?: throw NullPointerException()
}
