/*
 * An RxJava mapper from a JustPost response to its result string; a non-null error goes to
 * throwIIException before the result is asserted non-null.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal object BuyDiamondUrlResult : Function<JustPost.ResponseJson, String> {
    override fun apply(response: JustPost.ResponseJson): String {
        if (response.error != null) response.error.throwIIException()
        return response.result!!
    }
}
