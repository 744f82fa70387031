/*
 * Maps a gift-list response to its result list as GiftLisNCFunction does: any non-null error goes
 * to throwIIException first, and a null result throws NullPointerException.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

object GiftListResponseFunction : Function<GiftData.ResponseJson, List<GiftData.Result>> {
    override fun apply(t: GiftData.ResponseJson): List<GiftData.Result> = t.apply {
        if (error != null) error.throwIIException()
    }.result!!
}
