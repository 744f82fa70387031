/*
 * Maps an ignored Boolean to the block-member API observable, sending the request body captured at
 * construction.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.RequestBody

class BlockMemberRequest(
        private val requestBody: RequestBody
) : Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> = IIRequestProxy.apiInstance.blockMember(requestBody)
}
