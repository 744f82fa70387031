/*
 * Maps a JustPost response for the chat ticket URL to its result string, handing a non-null error
 * to throwIIException first.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal object ChatTicketUrlResult : Function<JustPost.ResponseJson, String> {
    override fun apply(response: JustPost.ResponseJson): String {
        if (response.error != null) response.error.throwIIException()
        return response.result!!
    }
}
