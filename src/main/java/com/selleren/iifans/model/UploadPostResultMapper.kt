/*
 * Passes a post upload response through unchanged after handing any error to throwIIException, so
 * later steps receive the same object.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

//檢查上傳貼文的回應錯誤
object UploadPostResultMapper : Function<JustMessage.ResponseJson, JustMessage.ResponseJson> {
    override fun apply(it: JustMessage.ResponseJson): JustMessage.ResponseJson {
        it.error?.let { it.throwIIException() }
        return it
    }
}
