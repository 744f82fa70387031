/*
 * Models chat API payloads as data classes under one object and turns subscription and
 * chat-package info into SubscribeRecord rows. Both converters choose an ongoing flag and pass it
 * with the expiry string to recordDescription, which builds the display label.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.RecyclerItemInt

fun ChatResponse.SubscribeInfo.asRecord(): SubscribeRecord {
    // A subscription counts as ongoing only while no cancel date is present.
    val isKeepGoing = cancelDate == null
    return SubscribeRecord(id, recordDescription(isKeepGoing, expiredDate), isKeepGoing, RecordType.Subscribe, member)
}

fun ChatResponse.ChatPackageInfo.asRecord(): SubscribeRecord {
    // A package counts as ongoing when its expiry string starts with the prefix "2100". No member
    // is attached.
    val isKeepGoing = expiredDate.startsWith("2100")
    return SubscribeRecord(id, recordDescription(isKeepGoing, expiredDate), isKeepGoing, RecordType.ChatTicket, null)
}

/**
 * Ongoing records get the fixed label. Other records get that label with the expiry day appended.
 */
private fun recordDescription(isKeepGoing: Boolean, expiredDate: String): String {
    return if (isKeepGoing) {
        "訂閱中"
    } else {
        // Expects a timestamp containing 'T'. For example, "YYYY-MM-DDThh:mm" keeps "YYYY-MM-DD",
        // which becomes "YYYY/MM/DD" in the label.
        val index = expiredDate.indexOf('T')
        "訂閱中，" + expiredDate.substring(0, index).replace("-", "/") + "到期"
    }
}

object ChatResponse {
    data class Upload(
        val success: Boolean,
        val result: List<Result>,
        val message: String
    )

    data class Result(
        val id: Int,
        val memberId: Int,
        val targetMemberId: Int,
        val itemType: Int,
        var unlock: Boolean,
        val point: Int,
        val imageSourceUrl: String,
        val videoSourceUrl: String,
        val description: String
    )
    data class MessageResponse(
        val success: Boolean,
        val result: TicketInfo?,
        val error : ApiError?,
        val message : String
    )
    data class TicketInfo(
        val subscribeMemberInfo : SubscribeInfo?,
        val chatPackageUseInfo : List<ChatPackageInfo>,
        val point : Int,
        val messageId: String,
    )
    data class SubscribeInfo(
        override val id: Int,
        val price: Int,
        val member: MemberApi.MemberUI,
        val startDate : String,
        val expiredDate : String,
        val cancelDate : String?
    ) : RecyclerItemInt
    data class ChatPackageInfo(
        val id: Int,
        val packageProductId: Int,
        val expiredDate: String
    )
    data class ChatPackageInfoResponse(
        val success: Boolean,
        val result: List<ChatPackageInfo>?,
        val error : ApiError?,
        val message : String
    )

    // 無限私聊名單
    data class FreeMemberResponse(
        val success: Boolean,
        val result: List<FreeMember>,
        val message: String
    )
    data class FreeMember(
        val memberId: Int,
        val startDate: String,
        val expiredDate: String
    )
    // unlock
    data class ResourceResponse(
        val success: Boolean,
        val result: List<ResourceDetail>?,
        val error : ApiError?,
        val message : String
    )
    data class UnlockResponse(
        val success: Boolean,
        val result: UnlockResult?,
        val error : ApiError?,
        val message : String
    )
    data class UnlockResult(
        val point: Int,
        val resource: ResourceDetail
    )


}
