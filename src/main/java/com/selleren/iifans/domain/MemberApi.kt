/*
 * Gson-mapped member API models plus helpers that derive display data from them. MemberUI is the
 * mutable, observable member shared by lists and screens; updateRelation copies Relation data into
 * it, after which updateTag can build its MemberTag list from consumption level, VIP flag and
 * subscription expiry.
 */
package com.selleren.iifans.domain

import java.util.ArrayList
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import timber.log.Timber
import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItemInt
import java.io.Serializable

/**
 * Replaces tags with a fresh list built in order: level tag (id 1), VIP (id 2), subscriber (id 3).
 * Example: level 2, not VIP, unexpired subscribeMeExpiredDate gives tags 1 and 3.
 */
fun updateTag(member: MemberApi.MemberUI) {

    val list: MutableList<MemberTag> = ArrayList()
    if (member.levelOfConsumption > 0) {
        // Levels 1 and 2 have their own names and every level above 2 shares the third; levels 0
        // and below get no tag.
        val tagName = when (member.levelOfConsumption) {
            1 -> "新手"
            2 -> "小康"
            else -> "大戶"
        }
        list.add(MemberTag(1, tagName))
    }
    if (member.isVip) {
        list.add(MemberTag(2, "VIP"))
    }
    if (notExpired(member.subscribeMeExpiredDate)) {
        list.add(MemberTag(3, "訂閱會員"))
    }
    member.tags = list
}

/**
 * True only when the string is non-null, parses and lies after the current local time; null or
 * unparseable input counts as expired.
 */
fun notExpired(subscribeMeExpiredDate: String?): Boolean {

    Timber.e("subscribeMeExpiredDate:$subscribeMeExpiredDate")
    if (subscribeMeExpiredDate != null) {
        return try {
            // The pattern requires seven fractional-second digits and an offset; parsing to
            // LocalDateTime drops the offset, so the comparison with now() uses wall-clock times
            // only.
            LocalDateTime.parse(
                subscribeMeExpiredDate,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX", Locale.TRADITIONAL_CHINESE)
            ).isAfter(LocalDateTime.now())
        } catch (e: DateTimeParseException) {
            false
        }
    }
    return false
}

/**
 * Changes this instance and returns it, not a copy. A non-empty alias sets both alias and
 * displayName; an empty one clears alias and resets displayName to name.
 */
fun MemberApi.MemberUI.changeDisplayName(newAlias: String): MemberApi.MemberUI {
    val member = this
    if (newAlias.isNotEmpty()) {
        member.alias = newAlias
        member.displayName = newAlias
    } else {
        member.alias = null
        member.displayName = member.name
    }
    return member
}

/**
 * Price becomes "NTD " plus the number, and payTime keeps its first 19 characters with T replaced
 * by a space; a payTime shorter than 19 characters makes substring throw.
 */
fun BuyRecord.Result.asUI(): BuyRecordUI {

    return BuyRecordUI(
        transactionId,
        String.format("NTD %d", price),
        diamond,
        payWay,
        payTime.substring(0, 19).replace("T", " ")
    )
}

object MemberApi {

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
         * Overwrites all six relation fields, so a Relation without expiry dates sets both back to
         * null.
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
         * Equality uses id alone, matching hashCode, so a refreshed copy of a member equals the
         * old one even if other fields changed.
         */
        override fun equals(other: Any?): Boolean {
            if ((other is MemberUI)) {
                return (other.id == id)
            }
            return super.equals(other)
        }

        override fun hashCode(): Int = id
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

    /**
     * SerializedName maps the two underscored JSON keys onto the expiry fields; the other keys
     * match the field names.
     */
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
