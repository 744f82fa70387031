/*
 * Gathers assorted server calls on top of the diamond purchase, upload and post management
 * contracts: a version check, an income query over a timestamp range, recommendations, and chat
 * ticket and subscription URLs.
 */
package com.selleren.iifans.model.source

import com.selleren.iifans.domain.HotRecommendGirls
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.ManagePost
import com.selleren.iifans.model.delegate.UploadTask
import io.reactivex.Observable

interface SubRepository :BuyDiamond, UploadTask, ManagePost {
    /**
     * A null result is allowed, so callers must handle a missing version check result.
     */
    suspend fun checkVersion(version: String): VersionCheck.Result?
    suspend fun queryIncome(startTimestamp: Long, endTimestamp: Long): Income.Result
    suspend fun getHotRecommendGirls(): List<HotRecommendGirls.Result>
    fun getChatTicketUrl(packageId: Int): Observable<String>
    fun getSubscribeUrl(memberId: Int): Observable<String>
    /**
     * A server-side logout emitting the response, separate from the local Storage.logout.
     */
    fun logout(): Observable<JustMessage.ResponseJson>
}
