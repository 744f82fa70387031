/*
 * Implements ClipRepository by forwarding each call to RequestProxy with the same arguments. The
 * one exception is the follows-latest query, which turns a PermitLevel into a request argument.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.model.source.ClipRepository
import com.selleren.iifans.setting.PermitLevel
import javax.inject.Inject

class ClipRepositoryImpl @Inject constructor(private val iiRequest: RequestProxy) :
    ClipRepository {

    override suspend fun getFollowsLatestClips(permitLevel: PermitLevel): List<ClipResult.Result> {

        // ALL calls the overload without a level; any other level is sent as its ordinal, so the
        // request carries the enum's declaration order.
        return if (permitLevel == PermitLevel.ALL) {
            iiRequest.getFollowsLatestClips()
        } else {
            iiRequest.getFollowsLatestClips(permitLevel.ordinal)
        }
    }

    override suspend fun getPopularClips(days: Int, takeCount: Int) =
        iiRequest.getPopularClips(days, takeCount)

    override suspend fun getMemberClips(id: Int, page: Int, perPage: Int) =
        iiRequest.getMemberClips(id, page, perPage)

    override suspend fun whoUnlockClip(clipId: Int, page: Int, perPage: Int) =
        iiRequest.whoUnlockClip(clipId, page, perPage)

    override suspend fun getClip(clipId: Int) =
        iiRequest.getClip(clipId)

    override suspend fun checkRelationship(array: List<Int>) =
        iiRequest.checkRelationship(array)
}
