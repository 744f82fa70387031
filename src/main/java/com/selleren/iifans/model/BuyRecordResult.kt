/*
 * Maps a BuyRecord response to its list of results, handing any error to throwIIException; a null
 * result with no error fails at the non-null assertion.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.BuyRecord
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal object BuyRecordResult : Function<BuyRecord.ResponseJson, List<BuyRecord.Result>> {
    override fun apply(response: BuyRecord.ResponseJson): List<BuyRecord.Result> {
        if (response.error != null) response.error.throwIIException()
        return response.result!!
    }
}
