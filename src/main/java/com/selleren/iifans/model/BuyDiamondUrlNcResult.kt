/*
 * An RxJava mapper that turns a JustPost response into its result string, handing a non-null error
 * to throwIIException first.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal object BuyDiamondUrlNcResult : Function<JustPost.ResponseJson, String> {
    override fun apply(response: JustPost.ResponseJson): String {
        if (response.error != null) response.error.throwIIException()
        return response.result!!
    }
}
