/*
 * Reduces a block-member response to its success flag after handing any non-null error to
 * throwIIException, the same check BlockMemberSuspend makes.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

object BlockMemberResult : Function<JustMessage.ResponseJson, Boolean> {
    override fun apply(response: JustMessage.ResponseJson): Boolean {
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.success
    }
}
