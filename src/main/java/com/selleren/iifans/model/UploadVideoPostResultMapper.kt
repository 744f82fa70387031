/*
 * Returns a video post upload response unchanged after handing any error to throwIIException, the
 * same check the plain post result mapper makes.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

object UploadVideoPostResultMapper : Function<JustMessage.ResponseJson, JustMessage.ResponseJson> {
    override fun apply(it: JustMessage.ResponseJson): JustMessage.ResponseJson {
        it.error?.let { it.throwIIException() }
        return it
    }
}
