/*
 * RxJava trigger that stores a post id and request body; each apply, whatever its Boolean input,
 * calls reportPost with both stored values.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.RequestBody

private class ReportPostTrigger(private val postItemId: Int, private val requestBody: RequestBody): Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> {
        return IIRequestProxy.apiInstance.reportPost(postItemId, requestBody)
    }

}
