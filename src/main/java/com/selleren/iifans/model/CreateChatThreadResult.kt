/*
 * Extracts the string result of a create-chat-thread response after handing any non-null error to
 * throwIIException; a null result with no error fails the non-null assertion.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

object CreateChatThreadResult : Function<JustPost.ResponseJson, String> {
    override fun apply(response: JustPost.ResponseJson): String {
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.result!!
    }
}
