/*
 * Declares suspending clip queries: popular clips within a day window, latest clips of followed
 * members filtered by PermitLevel, one member's clips by page, and a single clip by id.
 */
package com.selleren.iifans.model.source

import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.setting.PermitLevel

interface ClipRepository {
    suspend fun getPopularClips(days: Int, takeCount: Int): List<ClipResult.Result>
    suspend fun getFollowsLatestClips(permitLevel: PermitLevel): List<ClipResult.Result>
    suspend fun getMemberClips(id: Int, page: Int, perPage: Int): ClipResult.ListResponse
    suspend fun getClip(clipId: Int): ClipResult.Result
    /**
     * The default of 20 is declared on the interface, so it applies whenever a caller omits
     * perPage, whichever implementation runs.
     */
    suspend fun whoUnlockClip(clipId: Int, page: Int, perPage: Int = 20): List<ClipResult.UnlocksResult>
    /**
     * Relations are returned as a list, one call for the whole batch of ids.
     */
    suspend fun checkRelationship(array: List<Int>): List<MemberApi.Relation>
}
