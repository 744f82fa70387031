/*
 * Turns a head picture upload response into its result string after handing any error to
 * throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

//取得 head_pic 更新結果
object UpdateHeadPicResultMapper : Function<JustPost.ResponseJson, String> {
    override fun apply(it: JustPost.ResponseJson): String {
        it.error?.let { it.throwIIException() }
        // The !! throws NullPointerException if result is null.
        return it.result!!
    }
}
