package com.selleren.iifans.domain

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItemInt
import java.io.Serializable

object MemberApi {

    /**
     * The result or the error may be null, so callers check both.
     */
    data class ResponseMember(val result: MemberUI?, val error: ApiError?)

    data class ResponseMemberlist(val result: List<MemberUI>? , val error: ApiError?)

    data class MemberUI (
        override val id: Int,
        val name: String?,
        var alias: String?,
        var displayName: String?,
        var headShotUrl: String?,
        var selfIntro: String?,
        var fansCount: Int,
        var point: Int,
        val memberType: Int,
        val locked: Boolean = false,
        val levelOfConsumption : Int = 0,
        val facetimePoint: Int,
        val voicePoint: Int,
        val isVip: Boolean,
        val subscribeMemberPrice: Int,
        val isHot: Boolean,
        val isPromoted: Boolean,
        val facetimeEnable: Boolean,
        val voiceEnable: Boolean,
        var isFollowing: Boolean = false,
        var isBlock: Boolean = false,
        var followMe: Boolean = false,
        var blockMe: Boolean = false,
        var totalClip: Int = 0,
        var totalPost: Int = 0,
        var ticketExpiredTime: String? = null,
        var subscribeExpiredDate: String? = null,
        var subscribeMeExpiredDate: String? = null,
        var tags: List<MemberTag>? = null
    ) : BaseObservable(), Serializable, RecyclerItemInt, AdapterClick {

        /**
         * Overwrites all six relation fields with the relation's values, including null expiry
         * dates. The relation's memberId is not compared with this member's id.
         */
        fun updateRelation(relation: Relation) {
            subscribeExpiredDate = relation.subscribeExpiredDate
            subscribeMeExpiredDate = relation.subscribeMeExpiredDate
            isBlock = relation.block
            isFollowing = relation.follow
            blockMe = relation.blockMe
            followMe = relation.followMe
        }

        /**
         * Equality is decided by id alone, so two instances with different names, counts or
         * relation flags still compare equal. Anything that is not a MemberUI falls back to the
         * inherited equals.
         */
        override fun equals(other: Any?): Boolean {
            if ((other is MemberUI)) {
                return (other.id == id)
            }
            return super.equals(other)
        }
    }

    data class PrivateInfo(
        val id: Int,
        val loginType: String,
        val loginId: String,
        val phoneNumber: String
    )

    data class ResponsePrivateInfo(val result: PrivateInfo , val error: ApiError?)

    data class ResponseLogin(val result: ResultLogin, val error: ApiError?)

    data class ResultLogin(
        val member: MemberUI,
        val memberPrivateInfo: PrivateInfo,
        val authToken: AuthToken,
    )

    data class AuthToken(
        val accessToken: String,
        val refreshToken: String,
        val expiresIn: Long
    )

    data class RefreshTokenResponse(
        val result: AuthToken,
        val error: ApiError?
    )

    data class RelationResponse(
        val result: List<Relation>?,
        val error: ApiError?
    )

    data class Relation (
        val memberId: Int,
        val follow: Boolean,
        val followMe: Boolean,
        val block: Boolean,
        val blockMe: Boolean,
        @SerializedName("subscribe_ExpiredDate")
        val subscribeExpiredDate: String?,
        @SerializedName("subscribeMe_ExpiredDate")
        val subscribeMeExpiredDate: String?
    )

    data class  SubscribePeopleResponse(val result: List<ChatResponse.SubscribeInfo>? , val error: ApiError?)
    data class  SubscribeResponse(val result: ChatResponse.SubscribeInfo? , val error: ApiError?)
}
